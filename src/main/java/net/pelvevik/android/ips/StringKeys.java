package net.pelvevik.android.ips;

import net.pelvevik.android.core.modules.Step;

/** Receives the detected steps; also names a decoder of the IPS module. */
interface StringKeys {
    static String decode(Object encoded) {
        return IpsBuildConfig.decodeString(encoded);
    }

    void onStep(Step step);
}
