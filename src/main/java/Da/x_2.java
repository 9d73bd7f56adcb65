package Da;

class x_2 implements kotlin.jvm.functions.Function1 {
    public static final x_2 a = new x_2();

    public x_2() {}

    @Override
    public Object invoke(Object o) {
        return v_2.c_2.c((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
