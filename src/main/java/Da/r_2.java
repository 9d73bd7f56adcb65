package Da;

/**
 * Holds no state, so the shared instance a can be reused anywhere.
 */
class r_2 implements v9.l_2 {
    public static final r_2 a = new r_2();

    public r_2() {}

    @Override
    public Object invoke(Object o) {
        return s_2.i((K9.z_2) o);
    }
}
