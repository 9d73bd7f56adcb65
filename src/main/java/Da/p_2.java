package Da;

/**
 * Holds no state, so the shared instance a can be reused anywhere.
 */
class p_2 implements kotlin.jvm.functions.Function1 {
    public static final p_2 a = new p_2();

    public p_2() {}

    @Override
    public Object invoke(Object o) {
        return s_2.f((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
