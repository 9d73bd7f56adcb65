/*
 * Does the same forwarding as IpsStrings, under the method name decode.
 */
package net.pelvevik.android.ips;

final class StringDecoder {
    private StringDecoder() { }

    static String decode(Object encoded) {
        return IpsBuildConfig.decodeString(encoded);
    }
}
