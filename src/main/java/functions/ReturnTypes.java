/*
 * Three holder classes, each with one static method reading a single type from the given
 * KotlinBuiltIns. BooleanReturnType, IntReturnType and UnitReturnType forward to them; a null
 * builtIns throws NullPointerException.
 */
package functions;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

/** The return type a checked function must have, taken from the built-ins: Boolean, Int or Unit. */
final class ReturnTypes {
    static final class BooleanType {
        static Object of(KotlinBuiltIns builtIns) {
            return builtIns.getBooleanType();
        }
    }

    static final class IntType {
        static Object of(KotlinBuiltIns builtIns) {
            return builtIns.getIntType();
        }
    }

    static final class UnitType {
        static Object of(KotlinBuiltIns builtIns) {
            return builtIns.getUnitType();
        }
    }
}
