/*
 * Forwards its argument to IpsBuildConfig.decodeString and returns that result unchanged.
 */
package net.pelvevik.android.ips;

final class IpsStrings {
    private IpsStrings() { }

    static String decodeString(Object encoded) {
        return IpsBuildConfig.decodeString(encoded);
    }
}
