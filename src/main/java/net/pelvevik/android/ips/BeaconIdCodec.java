/*
 * Converts between beacon bytes and text ids. parseIBeacon scans raw advertising data for the
 * iBeacon manufacturer block and joins its UUID, major and minor into one string. toBeaconId
 * builds an id from a fixed-layout byte array as hex plus a number. The remaining helpers convert
 * between hex, UUIDs and bytes.
 */
package net.pelvevik.android.ips;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * A utility class used for parsing iBeacon advertising data and generating the beacon id.
 */
final class BeaconIdCodec {

    /**
     * toHex indexes this table with values 0 to 15, so it needs at least 16 characters.
     */
    private final static char[] HEX_DIGITS =
            IpsBuildConfig.decodeString("").toCharArray();

    private BeaconIdCodec() { }

    public static String parseIBeacon(byte[] advBytes) {
        boolean foundIBeasponStart = false;
        int index = 0;
        try {
            // Each advertising structure starts with a length byte, and a non-matching one is
            // skipped by that length plus one. The loop stops once fewer than seven bytes remain
            // from index.
            while(!foundIBeasponStart && (index + 6 < advBytes.length)) {

                // 0xFF is the manufacturer-specific data type, followed by four fixed bytes; after
                // a match, index points at the 16-byte UUID.
                if ((advBytes[index + 1] == (byte) 0xFF)
                        && (advBytes[index + 2] == (byte) 0x4C)
                        && (advBytes[index + 3] == (byte) 0x00)
                        && (advBytes[index + 4] == (byte) 0x02)
                        && (advBytes[index + 5] == (byte) 0x15)) {
                    index += 6;
                    foundIBeasponStart = true;
                } else {
                    index += advBytes[index] & 0xFF;
                    index += 1;
                }
            }

            if (!foundIBeasponStart) {
                return null;
            }

            // Major and minor are big-endian 16-bit values after the UUID; the bytes 0x01 0x02
            // give 258.
            int major = 256 * ((int) advBytes[index + 16] & 0xFF)
                    + (0xFF & (int) advBytes[index + 17]);
            int minor = 256 * ((int) advBytes[index + 18] & 0xFF)
                    + (0xFF & (int) advBytes[index + 19]);

            ByteBuffer bb = ByteBuffer.wrap(Arrays.copyOfRange(advBytes, index, index + 16));

            UUID uuid = new UUID(bb.getLong(), bb.getLong());
            return new StringBuilder().append(uuid).append(IpsBuildConfig.decodeString(""))
                    .append(major).append(IpsBuildConfig.decodeString(""))
                    .append(minor).toString();
        }  catch (ArrayIndexOutOfBoundsException e) {
            // Reached when a record is shorter than the 20 bytes read after index; the method then
            // returns null.
            IpsBuildConfig.decodeString("");
            IpsBuildConfig.decodeString("");
        }

        return null;
    }

    public static String toBeaconId(byte[] beaconBytes) {
        // Needs at least 12 bytes. Bytes 2 to 11 become 20 hex characters. Bytes 12 to 17,
        // zero-filled when missing, get two leading zero bytes and are read as a big-endian long,
        // so 00 00 00 00 01 00 gives 256.
        byte[] uuidBytes = Arrays.copyOfRange(beaconBytes, 2, 12);
        byte[] macBytes = concat(new byte[]{0, 0},
                Arrays.copyOf(Arrays.copyOfRange(beaconBytes, 12, 18), 6));
        String uuidStr = toHex(uuidBytes);
        ByteBuffer wrap = ByteBuffer.wrap(macBytes);
        return uuidStr + IpsBuildConfig.decodeString("") + wrap.getLong();
    }

    private static String toHex(final byte[] data) {
        final char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int k = data[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[k >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[k & 0x0F];
        }
        return new String(chars);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] fromHex(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Reads two hex digits per byte, high nibble first: "0aFF" gives {0x0A, (byte) 0xFF}. An
        // odd length throws on the last charAt.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static byte[] toBytes(UUID uuid) {
        // Most significant half first, big-endian, which matches how parseIBeacon reads a UUID
        // back with two getLong calls.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[16]);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());

        return byteBuffer.array();
    }
}
