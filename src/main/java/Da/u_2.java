package Da;

class u_2 implements kotlin.jvm.functions.Function1 {
    public static final u_2 a = new u_2();

    public u_2() {}

    @Override
    public Object invoke(Object o) {
        return v_2.a_2.c((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
