package Da;

class w_2 implements kotlin.jvm.functions.Function1 {
    public static final w_2 a = new w_2();

    public w_2() {}

    @Override
    public Object invoke(Object o) {
        return v_2.b_2.c((kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns) o);
    }
}
