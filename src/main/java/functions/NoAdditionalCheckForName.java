/*
 * Casts its argument to FunctionDescriptor and forwards it to NoAdditionalChecks.forName, so the
 * result is always null; another argument type throws ClassCastException.
 */
package functions;

/**
 * Holds no state, so the shared INSTANCE can be reused anywhere.
 */
class NoAdditionalCheckForName implements kotlin.jvm.functions.Function1 {
    public static final NoAdditionalCheckForName INSTANCE = new NoAdditionalCheckForName();

    public NoAdditionalCheckForName() {}

    @Override
    public Object invoke(Object o) {
        return NoAdditionalChecks.forName((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
