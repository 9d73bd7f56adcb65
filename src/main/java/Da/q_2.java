package Da;

/**
 * Holds no state, so the shared instance a can be reused anywhere.
 */
class q_2 implements kotlin.jvm.functions.Function1 {
    public static final q_2 a = new q_2();

    public q_2() {}

    @Override
    public Object invoke(Object o) {
        return s_2.g((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
