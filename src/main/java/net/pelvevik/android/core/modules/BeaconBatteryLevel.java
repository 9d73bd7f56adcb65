/*
 * Records one beacon's battery level and when it was read. The id is fixed at construction, while
 * level and timestamp stay 0 until their setters are called. toString joins id, level and
 * timestamp with separators from decode helpers.
 */
package net.pelvevik.android.core.modules;

import net.pelvevik.android.core.Location;

public final class BeaconBatteryLevel {

    private final String beaconId;
    private long timestamp;
    private int level;

    public BeaconBatteryLevel(String beaconId) {
        this.beaconId = beaconId;
    }

    /**
     * Decodes a string obfuscated with an alternating two-key XOR, working from the end.
     */
    public static String decode(Object encoded) {
        // Uses the same backward alternating XOR as Beacon.decode, but the last character and
        // every second one before it use 0x5e and the others use 0x42.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = s.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x5e);
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x42);
        }
        return new String(chars);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return beaconId + Location.decode("") + level + decode("") + timestamp;
    }
}
