/*
 * Each method ignores its descriptor, even a null one, and returns null. The three Function1
 * classes named above cast their argument and forward to the matching method here.
 */
package functions;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

/**
 * The bodies of the default additional checks of a function's checks by name, by regex and by a
 * list of names (NoAdditionalCheckForName, NoAdditionalCheckForRegex, NoAdditionalCheckForNameList):
 * none finds a problem, so each gives no message.
 */
final class NoAdditionalChecks {
    static String forName(FunctionDescriptor function) {
        return null;
    }

    static String forRegex(FunctionDescriptor function) {
        return null;
    }

    static String forNameList(FunctionDescriptor function) {
        return null;
    }
}
