/*
 * Stateless function: casts its argument to KotlinBuiltIns and returns the built-in Unit type
 * through ReturnTypes.UnitType.
 */
package functions;

class UnitReturnType implements kotlin.jvm.functions.Function1 {
    public static final UnitReturnType INSTANCE = new UnitReturnType();

    public UnitReturnType() {}

    @Override
    public Object invoke(Object o) {
        return ReturnTypes.UnitType.of((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
