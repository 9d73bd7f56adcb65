package Da;

class y_2 implements kotlin.jvm.functions.Function1 {
    private final z_2 a;

    public y_2(z_2 a) {
        this.a = a;
    }

    @Override
    public Object invoke(Object o) {
        return z_2.g(a, (String) o);
    }
}
