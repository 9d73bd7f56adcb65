/*
 * Maps the platform's event JSON with Gson, renaming the keys that differ from the Kotlin names
 * (e.g. backend to apiUrl, frontend to webUrl, app to config) and implementing EventPojoInterface
 * for shared use. Every field has a default, so absent keys fall back to zero, null or false. The
 * zone fields are typed ZoneId and ZoneOffset, so the Gson that reads this needs adapters for
 * them, and the embedded app config is read as a Config through the same Gson's adapters.
 */
package com.teldelor.demo.models.pojo

import com.google.gson.annotations.SerializedName
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.pojo.config.ScheduleViewTypePojo
import java.time.ZoneId
import java.time.ZoneOffset

/** The full event as the platform sends it; [EventCorePojo] keeps its core for the event list. */
data class EventPojo(
    override val id: Long = 0,
    override val title: String? = null,
    override val start: Long? = null,
    override val end: Long? = null,
    override val country: String? = null,
    override val city: String? = null,
    override val address: String? = null,
    override val venue: String? = null,
    override val community: Boolean = false,
    @SerializedName("related_events") override val relatedEvents: List<Long>? = null,
    override val tags: List<EventTagPojo?>? = null,
    @SerializedName("backend") override val apiUrl: String? = null,
    @SerializedName("frontend") override val webUrl: String? = null,
    override val location: String? = null,
    @SerializedName("timezone") override val timeZone: ZoneId? = null,
    @SerializedName("offset") override val timeZoneOffset: ZoneOffset? = null,
    override val multilogin: Boolean = false,
    override val isQRCodeDeepLink: Boolean = false,
    @SerializedName("n200") override val n200Config: N200ConfigPojo? = null,
    @SerializedName("image_bucket") override val imageBucket: String? = null,
    @SerializedName("badge_scans_login") override val isBadgeScanLoginEnabled: Boolean = false,
    @SerializedName("app") val config: Config? = null,
    @SerializedName("scheduleViewByDefault") override val scheduleDefaultViewType: ScheduleViewTypePojo? = null,
    @SerializedName("translate_last_update") val translateLastUpdate: Long? = null
) : EventPojoInterface {

    /**
     * A tag's id and title; both the tags list and its items may be null.
     */
    data class EventTagPojo(val id: Long = 0, val title: String? = null)

    /**
     * enabled defaults to false, so an absent key reads as off.
     */
    data class N200ConfigPojo(val enabled: Boolean = false, val url: String? = null)
}
