/*
 * Stateless function: casts its argument to KotlinBuiltIns and returns the built-in Boolean type
 * through ReturnTypes.BooleanType.
 */
package functions;

class BooleanReturnType implements kotlin.jvm.functions.Function1 {
    public static final BooleanReturnType INSTANCE = new BooleanReturnType();

    public BooleanReturnType() {}

    @Override
    public Object invoke(Object o) {
        return ReturnTypes.BooleanType.of((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
