/*
 * Another decode that forwards to IpsBuildConfig.decodeString and adds nothing.
 */
package net.pelvevik.android.ips;

/** Names a decoder of the IPS module. */
final class StringKeys {
    private StringKeys() { }

    static String decode(Object encoded) {
        return IpsBuildConfig.decodeString(encoded);
    }
}
