/*
 * Holds one beacon's identifiers, an encrypted payload with the length of its value before
 * encryption, an app key and a type. Equality is based on all six field values. A static decode
 * helper reverses an alternating per-character XOR, and BeaconLastSeen also calls it.
 */
package net.pelvevik.android.core.modules;

import java.util.Objects;

public final class Beacon {

    private String rfid;
    private String surfaceId;
    private String encryptedString;
    private int preEncryptedValueLength;
    private String appKey;

    private BeaconType beaconType;

    public Beacon(String rfid, String surfaceId, String encryptedString, int preEncryptedValueLength, String appKey, BeaconType beaconType) {
        this.rfid = rfid;
        this.surfaceId = surfaceId;
        this.encryptedString = encryptedString;
        this.preEncryptedValueLength = preEncryptedValueLength;
        this.appKey = appKey;
        this.beaconType = beaconType;
    }

    /**
     * Decodes a string obfuscated with an alternating two-key XOR, working from the end.
     */
    public static String decode(Object encoded) {
        // A non-String argument fails this cast with ClassCastException, and a null argument fails
        // at length() with NullPointerException.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        // Works from the last character toward the first, two at a time: the character at index is
        // XORed with 0x4c and the one before it with 0x29. The key therefore depends on distance
        // from the end, so for a three-character input indexes 2 and 0 use 0x4c and index 1 uses
        // 0x29.
        int index = length - 1;
        while (index >= 0) {
            char current = s.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x4c);
            // With an odd length the loop ends here after index 0 is handled on its own. With an
            // even length, index 0 is set through previous and index drops to -1, which ends the
            // loop.
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x29);
        }
        return new String(chars);
    }

    public String getRfid() {
        return rfid;
    }

    public String getSurfaceId() {
        return surfaceId;
    }

    public String getEncryptedString() {
        return encryptedString;
    }

    public int getPreEncryptedValueLength() {
        return preEncryptedValueLength;
    }

    public String getAppKey() {
        return appKey;
    }

    public BeaconType getBeaconType() {
        return beaconType;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public void setSurfaceId(String surfaceId) {
        this.surfaceId = surfaceId;
    }

    public void setEncryptedString(String encryptedString) {
        this.encryptedString = encryptedString;
    }

    public void setPreEncryptedValueLength(int preEncryptedValueLength) {
        this.preEncryptedValueLength = preEncryptedValueLength;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBeaconType(BeaconType beaconType) {
        this.beaconType = beaconType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Beacon beacon = (Beacon) o;
        // Compares the int and enum fields with == and the strings with equals, using the same six
        // fields that hashCode hashes, so equal beacons produce equal hashes.
        return preEncryptedValueLength == beacon.preEncryptedValueLength &&
                rfid.equals(beacon.rfid) &&
                surfaceId.equals(beacon.surfaceId) &&
                encryptedString.equals(beacon.encryptedString) &&
                appKey.equals(beacon.appKey) &&
                beaconType == beacon.beaconType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rfid, surfaceId, encryptedString, preEncryptedValueLength, appKey, beaconType);
    }
}
