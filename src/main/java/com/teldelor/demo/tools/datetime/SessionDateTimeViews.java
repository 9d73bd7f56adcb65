/*
 * Holds the settings and optional views that SessionDateTimeFormatter reads when it writes a
 * session's times. The formatter's constructor lambda calls the setters, and format only reads the
 * getters afterwards. Every field starts at its Java default except zoneId. A null view means that
 * part is skipped, and a pattern of 0 means the plain text form is used.
 */
package com.teldelor.demo.tools.datetime;

import android.view.View;
import android.widget.TextView;

import java.time.ZoneId;

/**
 * The views and texts that a SessionDateTimeFormatter writes a session's time into: the date, the
 * time in the event's zone, the time in the user's zone and a note when the user's date differs.
 * The zone patterns are string resources taking the times and the zone's name.
 */
public class SessionDateTimeViews {
    /**
     * Defaults to the device zone at construction. Left unchanged, and while the device zone stays
     * the same, the event time and the device time share an offset, so the formatter never shows
     * the local line or the date note.
     */
    private ZoneId zoneId = ZoneId.systemDefault();
    /**
     * All null until set; the formatter skips null views, and it needs timeTitle or dateTitle for
     * a context to resolve the patterns.
     */
    private TextView dateTitle, timeTitle, timeLocalTitle, alertDateTitle;
    private View dateWrap, timeWrap, timeLocalWrap, alertDateWrapView;
    /**
     * String resource ids taking two arguments, the time range and then the zone label; 0 leaves
     * the plain "times zone" text.
     */
    private int zoneTextPattern, zoneLocalTextPattern;
    /**
     * false names zones by their short name.
     */
    private boolean useOffset;

    public ZoneId getZoneId() { return zoneId; }
    /**
     * Must not be null: format passes it to withZoneSameInstant, which rejects null.
     */
    public void setZoneId(ZoneId zoneId) { this.zoneId = zoneId; }
    public TextView getDateTitle() { return dateTitle; }
    public void setDateTitle(TextView view) { dateTitle = view; }
    public TextView getTimeTitle() { return timeTitle; }
    public void setTimeTitle(TextView view) { timeTitle = view; }
    public TextView getTimeLocalTitle() { return timeLocalTitle; }
    public void setTimeLocalTitle(TextView view) { timeLocalTitle = view; }
    public TextView getAlertDateTitle() { return alertDateTitle; }
    public void setAlertDateTitle(TextView view) { alertDateTitle = view; }
    public View getDateWrap() { return dateWrap; }
    public void setDateWrap(View view) { dateWrap = view; }
    public View getTimeWrap() { return timeWrap; }
    public void setTimeWrap(View view) { timeWrap = view; }
    public View getTimeLocalWrap() { return timeLocalWrap; }
    public void setTimeLocalWrap(View view) { timeLocalWrap = view; }
    public View getAlertDateWrapView() { return alertDateWrapView; }
    public void setAlertDateWrapView(View view) { alertDateWrapView = view; }
    public int getZoneTextPattern() { return zoneTextPattern; }
    public void setZoneTextPattern(int id) { zoneTextPattern = id; }
    public int getZoneLocalTextPattern() { return zoneLocalTextPattern; }
    public void setZoneLocalTextPattern(int id) { zoneLocalTextPattern = id; }
    /** Whether zones are named by their offset ("GMT+02:00") rather than by their short name. */
    public boolean getUseOffset() { return useOffset; }
    /**
     * Reads the same field as getUseOffset; the formatter's Kotlin useOffset reads through
     * getUseOffset.
     */
    public boolean isUseOffset() { return useOffset; }
    public void setUseOffset(boolean useOffset) { this.useOffset = useOffset; }
}
