package Da;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/**
 * The bodies of the default additional checks of a function's checks (p_2, q_2, r_2): none finds a
 * problem, so each gives no message.
 */
final class s_2 {
    static String f(FunctionDescriptor function) {
        return null;
    }

    static String g(FunctionDescriptor function) {
        return null;
    }

    static String i(FunctionDescriptor function) {
        return null;
    }
}
