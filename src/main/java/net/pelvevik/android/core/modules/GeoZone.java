/*
 * Data holder for a geographic zone: an id and app key, a centre given as latitude and longitude,
 * and two integer radii that are interpreted by whatever code reads them. Every field is settable.
 * The class also has a decode helper that reverses an alternating XOR applied from the end of a
 * string.
 */
package net.pelvevik.android.core.modules;

/**
 * Data class for a geozone
 */
public final class GeoZone {

    private String id;
    private String appKey;
    private double lat;
    private double lng;
    private int radius1;
    private int radius2;

    public GeoZone(String id, String appKey, double lat, double lng, int radius1, int radius2) {
        this.id = id;
        this.appKey = appKey;
        this.lat = lat;
        this.lng = lng;
        this.radius1 = radius1;
        this.radius2 = radius2;
    }

    /**
     * Decodes a string obfuscated with an alternating two-key XOR, working from the end.
     */
    public static String decode(Object encoded) {
        // Throws ClassCastException for a non-String argument and NullPointerException for null.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = s.charAt(index);
            int previous = index - 1;
            // The last character and every second one before it are XORed with 0x2f, and the rest
            // with 4. For a length of 4, indexes 3 and 1 use 0x2f while indexes 2 and 0 use 4.
            chars[index] = (char) (current ^ 0x2f);
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 4);
        }
        return new String(chars);
    }

    public String getId() {
        return id;
    }

    public String getAppKey() {
        return appKey;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius1() {
        return radius1;
    }

    public int getRadius2() {
        return radius2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRadius1(int radius1) {
        this.radius1 = radius1;
    }

    public void setRadius2(int radius2) {
        this.radius2 = radius2;
    }
}
