/*
 * A read-only contract of event fields: nothing here computes or checks them, and every field but
 * id and the Boolean flags may be null.
 */
package com.teldelor.demo.models.pojo

import com.teldelor.demo.models.pojo.config.ScheduleViewTypePojo
import java.time.ZoneId
import java.time.ZoneOffset

/** What an event is, in the event list and in the full event alike. */
interface EventPojoInterface {
    val id: Long
    val title: String?
    val start: Long?
    val end: Long?
    val country: String?
    val city: String?
    val address: String?
    val venue: String?
    val community: Boolean
    val relatedEvents: List<Long>?
    val tags: List<EventPojo.EventTagPojo?>?
    val apiUrl: String?
    val webUrl: String?
    val location: String?
    val timeZone: ZoneId?
    val timeZoneOffset: ZoneOffset?
    val multilogin: Boolean
    val isQRCodeDeepLink: Boolean
    val n200Config: EventPojo.N200ConfigPojo?
    val imageBucket: String?
    val isBadgeScanLoginEnabled: Boolean
    /**
     * Nullable, so an event may carry no default schedule view at all, and readers must handle
     * that case.
     */
    val scheduleDefaultViewType: ScheduleViewTypePojo?
}
