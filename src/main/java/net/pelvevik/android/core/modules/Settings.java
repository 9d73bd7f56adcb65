/*
 * Holds settings for one app key: debug flags and device ids, an active switch, which kinds of
 * data to send, beacon UUID and NID lists, polling and geo frequencies, minimum beacon and
 * observation counts, and a starting transmit value. Every field is a boxed type, so any of them
 * can be null, and unboxing a null one throws NullPointerException. toString lists the fields from
 * appKey through geoHighFrequency between separators from decode helpers.
 */
package net.pelvevik.android.core.modules;

import java.util.List;

import net.pelvevik.android.core.ApiClient;

/**
 * Settings info
 */
public final class Settings {

    private String appKey;
    /**
     * A null Boolean is distinct from false, and auto-unboxing a null value in a condition throws
     * NullPointerException.
     */
    private Boolean debugEnabled;
    /**
     * Stored as passed, without copying, so the caller's list and this field are the same object.
     */
    private List<String> debugDeviceIdList;

    private Boolean active;
    private Boolean sendRawData;
    private Boolean sendPositionData;
    private Boolean sendBeaconBatteryLevel;
    /**
     * The beacon UUID and NID lists are kept by reference; this class neither checks nor copies
     * them.
     */
    private List<String> beaconUUIDs;
    private List<String> beaconNIDs;

    private Boolean geoEnabled;
    /**
     * Polling and geo frequencies are plain Integers, with no unit or range enforced in this
     * class.
     */
    private Integer pollingFrequency;
    private Integer geoMediumFrequency;
    private Integer geoHighFrequency;
    /**
     * The minimum counts are stored without any bounds check.
     */
    private Integer minBeaconCount;
    private Integer minObsCount;
    /**
     * A Double rather than a double, so an absent value can be held as null.
     */
    private Double startingTx;

    /**
     * The parameter order differs from the field order: pollingFrequency comes fourth, between
     * debugDeviceIdList and active, and the geo settings come last. Several neighbouring
     * parameters share a type, such as the three send flags, so swapped positional arguments still
     * compile.
     */
    public Settings(String appKey,
                    Boolean debugEnabled,
                    List<String> debugDeviceIdList,
                    Integer pollingFrequency,
                    Boolean active,
                    List<String> beaconUUIDs,
                    List<String> beaconNIDs,
                    Boolean sendRawData,
                    Boolean sendPosition,
                    Boolean sendBeaconBatteryLevel,
                    Double startingTx,
                    Boolean geoEnabled,
                    Integer geoMediumFrequency,
                    Integer geoHighFrequency,
                    Integer minBeaconCount,
                    Integer minObsCount) {

        this.appKey = appKey;
        this.debugEnabled = debugEnabled;
        this.debugDeviceIdList = debugDeviceIdList;
        this.pollingFrequency = pollingFrequency;
        this.active = active;
        this.beaconUUIDs = beaconUUIDs;
        this.beaconNIDs = beaconNIDs;
        this.sendRawData = sendRawData;
        // The sendPosition parameter fills the field named sendPositionData.
        this.sendPositionData = sendPosition;
        this.sendBeaconBatteryLevel = sendBeaconBatteryLevel;
        this.startingTx = startingTx;

        this.geoEnabled = geoEnabled;
        this.geoMediumFrequency = geoMediumFrequency;
        this.geoHighFrequency = geoHighFrequency;
        this.minBeaconCount = minBeaconCount;
        this.minObsCount = minObsCount;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public List<String> getDebugDeviceIdList() {
        return debugDeviceIdList;
    }

    public void setDebugDeviceIdList(List<String> debugDeviceIdList) {
        this.debugDeviceIdList = debugDeviceIdList;
    }

    public Integer getPollingFrequency() {
        return pollingFrequency;
    }

    public void setPollingFrequency(Integer pollingFrequency) {
        this.pollingFrequency = pollingFrequency;
    }

    public Boolean getGeoEnabled() {
        return geoEnabled;
    }

    public void setGeoEnabled(Boolean geoEnabled) {
        this.geoEnabled = geoEnabled;
    }

    public Integer getGeoMediumFrequency() {
        return geoMediumFrequency;
    }

    public void setGeoMediumFrequency(Integer geoMediumFrequency) {
        this.geoMediumFrequency = geoMediumFrequency;
    }

    public Integer getGeoHighFrequency() {
        return geoHighFrequency;
    }

    public void setGeoHighFrequency(Integer geoHighFrequency) {
        this.geoHighFrequency = geoHighFrequency;
    }

    public Integer getMinBeaconCount() {
        return minBeaconCount;
    }

    public void setMinBeaconCount(Integer minBeaconCount) {
        this.minBeaconCount = minBeaconCount;
    }

    public Integer getMinObsCount() {
        return minObsCount;
    }

    public void setMinObsCount(Integer minObsCount) {
        this.minObsCount = minObsCount;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public List<String> getBeaconUUIDs() {
        return beaconUUIDs;
    }

    public void setBeaconUUIDs(List<String> beaconUUIDs) {
        this.beaconUUIDs = beaconUUIDs;
    }

    public List<String> getBeaconNIDs() {
        return beaconNIDs;
    }

    public void setBeaconNIDs(List<String> beaconNIDs) {
        this.beaconNIDs = beaconNIDs;
    }

    public Boolean getSendRawData() {
        return sendRawData;
    }

    public void setSendRawData(Boolean sendRawData) {
        this.sendRawData = sendRawData;
    }

    public Boolean getSendPositionData() {
        return sendPositionData;
    }

    public void setSendPositionData(Boolean sendPositionData) {
        this.sendPositionData = sendPositionData;
    }

    public Boolean getSendBeaconBatteryLevel() {
        return sendBeaconBatteryLevel;
    }

    public void setSendBeaconBatteryLevel(Boolean sendBeaconBatteryLevel) {
        this.sendBeaconBatteryLevel = sendBeaconBatteryLevel;
    }

    public Double getStartingTx() {
        return startingTx;
    }

    public void setStartingTx(Double startingTx) {
        this.startingTx = startingTx;
    }

    @Override
    public String toString() {
        // Starts with a separator, then appKey followed by a literal quote, then alternates
        // BeaconBatteryLevel and ApiClient separators before each further field, and ends with a
        // brace.
        return BeaconBatteryLevel.decode("") + appKey + '\'' +
                ApiClient.decode("") + debugEnabled +
                BeaconBatteryLevel.decode("") + debugDeviceIdList +
                ApiClient.decode("") + pollingFrequency +
                BeaconBatteryLevel.decode("") + active +
                ApiClient.decode("") + beaconUUIDs +
                BeaconBatteryLevel.decode("") + beaconNIDs +
                ApiClient.decode("") + sendRawData +
                BeaconBatteryLevel.decode("") + sendPositionData +
                ApiClient.decode("") + sendBeaconBatteryLevel +
                BeaconBatteryLevel.decode("") + startingTx +
                ApiClient.decode("") + geoEnabled +
                BeaconBatteryLevel.decode("") + geoMediumFrequency +
                ApiClient.decode("") + geoHighFrequency +
                '}';
    }
}
