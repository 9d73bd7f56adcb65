/*
 * Describes a mapped surface: identifiers, an origin latitude and longitude, floor, type, zoom,
 * coordinate bounds, and scaling and correction factors. getLatScale and getLngScale turn the
 * origin latitude into metres per degree using a cosine series, and they compute and cache both
 * values together on first use. Equality and hashing use only id, name, origin, app key, floor and
 * the geoConversion flag, so surfaces that differ only in scales, bounds or zoom compare equal.
 */
package net.pelvevik.android.core.modules;

import java.util.Objects;

/**
 * Surface details information
 */
public final class Surface {

    private String surfaceId;
    private String name;
    private double originLat;
    private double originLng;
    private String appKey;
    private Integer floor;
    private boolean geoConversion;
    /**
     * Only these two extremes of the coordinate range are stored here.
     */
    private Double maxX;
    private Double minY;
    /**
     * Filled lazily by getLatScale or getLngScale, and null until then; neither field is a
     * constructor parameter.
     */
    private Double latScale;
    private Double lngScale;
    /**
     * Filled from the constructor argument xCorrectionSize; the parameter and the field have
     * different names.
     */
    private Double xCorrectionScale;
    private Double yCorrectionScale;
    private String type;
    private Integer versions;
    private Integer zoom;
    private Double xScalingFactor;
    private Double yScalingFactor;

    /**
     * latScale and lngScale are not set here, so both start as null and are first computed from
     * originLat when requested.
     */
    public Surface(String surfaceId, String name, double originLat, double originLng, String appKey,
                   Integer floor, boolean geoConversion, Double xCorrectionSize, Double yCorrectionSize, String type, Integer versions, Integer zoom,
                   Double maxX, Double minY, Double xScalingFactor, Double yScalingFactor) {
        this.surfaceId = surfaceId;
        this.name = name;
        this.originLat = originLat;
        this.originLng = originLng;
        this.appKey = appKey;
        this.floor = floor;
        this.geoConversion = geoConversion;
        this.xCorrectionScale = xCorrectionSize;
        this.yCorrectionScale = yCorrectionSize;
        this.type = type;
        this.versions = versions;
        this.zoom = zoom;
        this.maxX = maxX;
        this.minY = minY;
        this.xScalingFactor = xScalingFactor;
        this.yScalingFactor = yScalingFactor;
    }

    /**
     * Decodes a string obfuscated with an alternating two-key XOR, working from the end.
     */
    public static String decode(Object encoded) {
        // Uses the same backward alternating XOR as the other decode helpers, with 0x22 for the
        // last character and every second one before it and 0x4d for the rest.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = s.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x22);
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (s.charAt(previous) ^ 0x4d);
        }
        return new String(chars);
    }

    public Double getXScalingFactor() {
        return xScalingFactor;
    }

    public void setXScalingFactor(Double xScalingFactor) {
        this.xScalingFactor = xScalingFactor;
    }

    public Double getYScalingFactor() {
        return yScalingFactor;
    }

    public void setYScalingFactor(Double yScalingFactor) {
        this.yScalingFactor = yScalingFactor;
    }

    public Double getXCorrectionScale() {
        return xCorrectionScale;
    }

    public void setXCorrectionScale(Double xCorrectionScale) {
        this.xCorrectionScale = xCorrectionScale;
    }

    public Double getYCorrectionScale() {
        return yCorrectionScale;
    }

    public void setYCorrectionScale(Double yCorrectionScale) {
        this.yCorrectionScale = yCorrectionScale;
    }

    public String getSurfaceId() {
        return surfaceId;
    }

    public void setSurfaceId(String surfaceId) {
        this.surfaceId = surfaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public boolean isGeoConversion() {
        return geoConversion;
    }

    public void setGeoConversion(boolean geoConversion) {
        this.geoConversion = geoConversion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getVersions() {
        return versions;
    }

    public void setVersions(Integer versions) {
        this.versions = versions;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    public Double getMaxX() {
        return maxX;
    }

    public void setMaxX(Double maxX) {
        this.maxX = maxX;
    }

    public Double getMinY() {
        return minY;
    }

    public void setMinY(Double minY) {
        this.minY = minY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Surface surface = (Surface) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how Objects.hash hashes the boxed doubles in hashCode.
        return Double.compare(surface.originLat, originLat) == 0 &&
                Double.compare(surface.originLng, originLng) == 0 &&
                geoConversion == surface.geoConversion &&
                surfaceId.equals(surface.surfaceId) &&
                name.equals(surface.name) &&
                appKey.equals(surface.appKey) &&
                Objects.equals(floor, surface.floor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(surfaceId, name, originLat, originLng, appKey, floor, geoConversion);
    }

    /**
     * Coefficients of the two cosine series: the latitude series uses even multiples of the origin
     * angle and the longitude series uses odd multiples.
     */
    private static final double latBase = 111132.95255, latCos2 = -559.84957,
            latCos4 = 1.17514, latCos6 = -0.00230, lngCos1 = 111412.87733,
            lngCos3 = -93.50412, lngCos5 = 0.11774, lngCos7 = -0.000165;

    // Metres per degree of latitude at the origin latitude
    private double computeLatScale() {

        // At originLat 0 every cosine is 1, giving 111132.95255 - 559.84957 + 1.17514 - 0.00230 =
        // 110574.27582 metres per degree of latitude.
        return latBase +
                latCos2 * Math.cos(originLat * 2 * Math.PI / 180) +
                latCos4 * Math.cos(originLat * 4 * Math.PI / 180) +
                latCos6 * Math.cos(originLat * 6 * Math.PI / 180);
    }

    // Metres per degree of longitude at the origin latitude
    private double computeLngScale() {

        // At originLat 0 this gives 111412.87733 - 93.50412 + 0.11774 - 0.000165 = 111319.490785
        // metres per degree. At 90 degrees every odd-multiple cosine is near 0, so the result
        // approaches zero.
        return lngCos1 * Math.cos(originLat * Math.PI / 180) +
                lngCos3 * Math.cos(originLat * 3 * Math.PI / 180) +
                lngCos5 * Math.cos(originLat * 5 * Math.PI / 180) +
                lngCos7 * Math.cos(originLat * 7 * Math.PI / 180);
    }

    public Double getLatScale() {
        // Computes both scales together when either one is missing, so after the first call to
        // either getter both are cached. The cached pair comes from originLat at that first call,
        // and setOriginLat does not reset it.
        if (latScale == null || lngScale == null) {
            latScale = computeLatScale();
            lngScale = computeLngScale();
        }

        return latScale;
    }

    public Double getLngScale() {
        // Uses the same lazy set-up as getLatScale, so it does not matter which of the two getters
        // is called first.
        if (latScale == null || lngScale == null) {
            latScale = computeLatScale();
            lngScale = computeLngScale();
        }

        return lngScale;
    }
}
