package Da;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

/** The return type a checked function must have, taken from the built-ins: Boolean (a_2), Int (b_2), Unit (c_2). */
final class v_2 {
    static final class a_2 {
        static Object c(KotlinBuiltIns builtIns) {
            return builtIns.getBooleanType();
        }
    }

    static final class b_2 {
        static Object c(KotlinBuiltIns builtIns) {
            return builtIns.getIntType();
        }
    }

    static final class c_2 {
        static Object c(KotlinBuiltIns builtIns) {
            return builtIns.getUnitType();
        }
    }
}
