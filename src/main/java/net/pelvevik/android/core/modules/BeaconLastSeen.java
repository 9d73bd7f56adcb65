/*
 * Immutable pairing of a beacon id with the time it was last seen. Only the timestamp has a
 * getter, and toString joins id and timestamp with a separator from Beacon's decode helper.
 */
package net.pelvevik.android.core.modules;

public final class BeaconLastSeen {

    private final String beaconId;
    private final long timestamp;

    public BeaconLastSeen(String beaconId, long timestamp) {
        this.beaconId = beaconId;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Decodes a string obfuscated with an alternating two-key XOR, working from the end.
     */
    public static String decode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = s.charAt(index);
            int previous = index - 1;
            // Characters at an even distance from the end are XORed with 0x4a, and those at an odd
            // distance with 0x4e.
            chars[index] = (char) (current ^ 0x4a);
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x4e);
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return beaconId + Beacon.decode("") + timestamp;
    }
}
