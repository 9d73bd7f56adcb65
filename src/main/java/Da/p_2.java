package Da;

/**
 * Holds no state, so the shared instance a can be reused anywhere.
 */
class p_2 implements v9.l_2 {
    public static final p_2 a = new p_2();

    public p_2() {}

    @Override
    public Object invoke(Object o) {
        return s_2.f((K9.z_2) o);
    }
}
