/*
 * Casts its argument to FunctionDescriptor and forwards it to NoAdditionalChecks.forRegex, so the
 * result is always null; another argument type throws ClassCastException.
 */
package functions;

/**
 * Holds no state, so the shared INSTANCE can be reused anywhere.
 */
class NoAdditionalCheckForRegex implements kotlin.jvm.functions.Function1 {
    public static final NoAdditionalCheckForRegex INSTANCE = new NoAdditionalCheckForRegex();

    public NoAdditionalCheckForRegex() {}

    @Override
    public Object invoke(Object o) {
        return NoAdditionalChecks.forRegex((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
