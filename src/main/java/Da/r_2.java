package Da;

/**
 * Holds no state, so the shared instance a can be reused anywhere.
 */
class r_2 implements kotlin.jvm.functions.Function1 {
    public static final r_2 a = new r_2();

    public r_2() {}

    @Override
    public Object invoke(Object o) {
        return s_2.i((kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor) o);
    }
}
