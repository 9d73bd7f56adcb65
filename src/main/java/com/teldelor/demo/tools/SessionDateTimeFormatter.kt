/*
 * Fills a session's date and time views from a SessionTimeContainer, using a SessionDateTimeViews
 * that the constructor's lambda configures once. format moves start and end into the configured
 * zone and writes the date and the time range. It then compares that zone's offset with the device
 * zone's at the start instant to decide whether to show a second, device-zone range and a date
 * note. timeText builds each range with its zone label, through a string resource when one is set.
 */
package com.teldelor.demo.tools

import androidx.core.view.isVisible
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.tools.datetime.SessionDateTimeViews
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Writes a session's date and time into the views that [init] names: the date and the time in the
 * event's zone; when the container asks for it and the user's zone differs, the time in the user's
 * zone, and a note with the user's date when that date is another day.
 */
class SessionDateTimeFormatter(init: SessionDateTimeViews.() -> Unit) {
    /**
     * The lambda runs once here on a new SessionDateTimeViews; the object stays private, so the
     * views and settings cannot change after construction.
     */
    private val views = SessionDateTimeViews().apply(init)

    /**
     * Every view is optional: the safe calls skip a null view, and the date and time wraps are
     * always made visible.
     */
    fun format(container: SessionTimeContainer): Unit = with(views) {
        val start = container.start.withZoneSameInstant(zoneId)
        val end = container.end.withZoneSameInstant(zoneId)
        dateTitle?.text = start.format(DATE)
        dateWrap?.isVisible = true
        timeTitle?.text = timeText(zoneTextPattern, start, end)
        timeWrap?.isVisible = true
        val local = ZoneId.systemDefault()
        // Offsets are compared at the session start, not zone IDs: an event in Europe/Paris and a
        // device in Europe/Berlin share +02:00 in summer, so no local line appears, while a device
        // at -04:00 differs and gets one. showLocalTime false hides it in every case.
        val showLocal = container.showLocalTime && local.rules.getOffset(start.toInstant()) != start.offset
        timeLocalWrap?.isVisible = showLocal
        val localStart = start.withZoneSameInstant(local)
        // Written only when shown; otherwise timeLocalTitle keeps its earlier text while its wrap
        // is hidden.
        if (showLocal) timeLocalTitle?.text = timeText(zoneLocalTextPattern, localStart, end.withZoneSameInstant(local))
        // Example: a start at 08:00 Tuesday at +09:00 is 23:00 UTC Monday, and a device at -04:00
        // sees 19:00 Monday, so the dates differ and the note shows Monday's date. Only the
        // start's date is compared.
        val otherDay = showLocal && localStart.toLocalDate() != start.toLocalDate()
        alertDateWrapView?.isVisible = otherDay
        if (otherDay) alertDateTitle?.text = localStart.format(DATE)
    }

    private fun SessionDateTimeViews.timeText(pattern: Int, start: ZonedDateTime, end: ZonedDateTime): String {
        // ZoneOffset ids are "Z" for UTC and like "+02:00" otherwise, so the label reads
        // "GMT+00:00" or "GMT+02:00". The label always follows the start's offset.
        val zone = if (useOffset) "GMT" + start.offset.id.replace("Z", "+00:00") else start.format(ZONE)
        // Gives for example "09:00 – 10:30"; end is formatted in the same converted zone as start.
        val times = start.format(TIME) + " – " + end.format(TIME)
        // The context comes from timeTitle, else dateTitle. With pattern 0 (the unset default), or
        // with neither view set, the text falls back to "times zone" and no resource is used.
        val context = (timeTitle ?: dateTitle)?.context
        return if (pattern != 0 && context != null) context.getString(pattern, times, zone) else "$times $zone"
    }

    private companion object {
        /**
         * ofPattern without a locale uses the default format locale, so day and month names follow
         * the device language.
         */
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")
        /**
         * HH is the 24-hour clock, so two in the afternoon formats as 14:00.
         */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        /** The zone's short name on the formatted date (CEST in summer, CET in winter). */
        val ZONE: DateTimeFormatter = DateTimeFormatter.ofPattern("zzz")
    }
}
