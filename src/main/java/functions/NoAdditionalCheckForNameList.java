/*
 * Casts its argument to FunctionDescriptor and forwards it to NoAdditionalChecks.forNameList, so
 * the result is always null; another argument type throws ClassCastException.
 */
package functions;

/**
 * Holds no state, so the shared INSTANCE can be reused anywhere.
 */
class NoAdditionalCheckForNameList implements kotlin.jvm.functions.Function1 {
    public static final NoAdditionalCheckForNameList INSTANCE = new NoAdditionalCheckForNameList();

    public NoAdditionalCheckForNameList() {}

    @Override
    public Object invoke(Object o) {
        return NoAdditionalChecks.forNameList((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
