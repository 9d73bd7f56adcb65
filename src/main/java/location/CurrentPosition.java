/*
 * An immutable value, filled by JsonParser.parsePosition; the getters return each field as given,
 * null included.
 */
package location;

/**
 * A position on the plan: x, y and the floor z, the heading, and the geographic lat and lng. Any
 * value may be missing (null).
 */
public class CurrentPosition {
    private final Double x, y, angle, lat, lng;
    private final String z;

    public CurrentPosition(Double x, Double y, String z, Double angle, Double lat, Double lng) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.angle = angle;
        this.lat = lat;
        this.lng = lng;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public Double getAngle() {
        return angle;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * Accepts an optional minus, digits and an optional decimal part: "2", "-1" and "1.5" pass,
     * while "1.", ".5", "1e3" and null fail.
     */
    public boolean isZNumeric() {
        return z != null && z.matches("-?\\d+(\\.\\d+)?");
    }
}
