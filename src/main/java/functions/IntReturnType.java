/*
 * Stateless function: casts its argument to KotlinBuiltIns and returns the built-in Int type
 * through ReturnTypes.IntType.
 */
package functions;

class IntReturnType implements kotlin.jvm.functions.Function1 {
    public static final IntReturnType INSTANCE = new IntReturnType();

    public IntReturnType() {}

    @Override
    public Object invoke(Object o) {
        return ReturnTypes.IntType.of((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
