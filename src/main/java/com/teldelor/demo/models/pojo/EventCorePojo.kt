/*
 * Holds the core fields of an event and converts them to and from JSON with Gson, using the
 * snake_case or camelCase keys given in each SerializedName. The companion's shared gson instance
 * does all conversion, so its registered serializers decide how booleans, zones, offsets and zoned
 * date-times are encoded. The parse helpers turn any parsing failure into null, so callers must
 * handle null rather than exceptions. The secondary constructor builds an instance from an
 * EventPojo, carrying its fields over unchanged except config.
 */
package com.teldelor.demo.models.pojo

import com.teldelor.demo.models.pojo.config.ScheduleViewTypePojo
import com.teldelor.demo.tools.json.serializer.ZoneIdSerializer
import com.teldelor.demo.tools.json.serializer.ZoneOffsetSerializer
import com.teldelor.demo.tools.json.serializer.ZonedDateTimeSerializer
import com.teldelor.libraries.utils.json.BooleanSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * keys missing from the JSON therefore keep these defaults, such as id 0 and false for each flag.
 */
data class EventCorePojo(
    @SerializedName("id")
    override val id: Long = 0,
    @SerializedName("title")
    override val title: String? = null,
    @SerializedName("start")
    override val start: Long? = null,
    @SerializedName("end")
    override val end: Long? = null,
    @SerializedName("country")
    override val country: String? = null,
    @SerializedName("city")
    override val city: String? = null,
    @SerializedName("address")
    override val address: String? = null,
    @SerializedName("venue")
    override val venue: String? = null,
    @SerializedName("community")
    override val community: Boolean = false,
    @SerializedName("related_events")
    override val relatedEvents: List<Long>? = null,
    @SerializedName("tags")
    override val tags: List<EventPojo.EventTagPojo?>? = null,
    @SerializedName("backend")
    override val apiUrl: String? = null,
    @SerializedName("frontend")
    override val webUrl: String? = null,
    @SerializedName("location")
    override val location: String? = null,
    @SerializedName("timezone")
    override val timeZone: ZoneId? = null,
    @SerializedName("offset")
    override val timeZoneOffset: ZoneOffset? = null,
    @SerializedName("multilogin")
    override val multilogin: Boolean = false,
    @SerializedName("isQRCodeDeepLink")
    override val isQRCodeDeepLink: Boolean = false,
    @SerializedName("n200")
    override val n200Config: EventPojo.N200ConfigPojo? = null,
    @SerializedName("image_bucket")
    override val imageBucket: String? = null,
    @SerializedName("badge_scans_login")
    override val isBadgeScanLoginEnabled: Boolean = false,
    @SerializedName("app")
    val config: ConfigCorePojo? = null,
    @SerializedName("scheduleViewByDefault")
    override val scheduleDefaultViewType: ScheduleViewTypePojo? = null,
    @SerializedName("translate_last_update")
    val translateLastUpdate: Long? = null
) : EventPojoInterface {


    companion object {
        /**
         * Built once and shared by every helper below; the ZoneId adapter is registered for the
         * whole type hierarchy so that the concrete subclasses ZoneId.of returns are also handled.
         */
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.java, BooleanSerializer())
            .registerTypeAdapter(ZoneOffset::class.java, ZoneOffsetSerializer())
            .registerTypeHierarchyAdapter(ZoneId::class.java, ZoneIdSerializer())
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeSerializer())
            .create()

        /**
         * Serializes the list with the same adapters that the parse helpers read with, so the
         * output can be parsed back by parseEvents.
         */
        fun eventsToJson(list: List<EventCorePojo>): String {
            return gson.toJson(list)
        }

        /**
         * Returns null both for malformed JSON and when the input exhausts memory, so a failed
         * parse cannot be told apart from a JSON null.
         */
        fun parseEvent(json: String): EventCorePojo? {
            return try {
                // The anonymous TypeToken subclass keeps the generic type at runtime for Gson.
                gson.fromJson(json, object : TypeToken<EventCorePojo>() {}.type)
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        }

        /**
         * Parses a JSON array; a TypeToken is needed here because a plain class literal would lose
         * the element type of the list.
         */
        fun parseEvents(json: String): List<EventCorePojo>? {
            return try {
                gson.fromJson(json, object : TypeToken<List<EventCorePojo>>() {}.type)
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        }
    }

    // Copies every field from the EventPojo as-is, except config, which is wrapped in a new
    // ConfigCorePojo when present and stays null otherwise.
    constructor(event: EventPojo): this(
        id = event.id,
        title = event.title,
        start = event.start,
        end = event.end,
        country = event.country,
        city = event.city,
        address = event.address,
        venue = event.venue,
        community = event.community,
        relatedEvents = event.relatedEvents,
        tags = event.tags,
        apiUrl = event.apiUrl,
        webUrl = event.webUrl,
        location = event.location,
        timeZone = event.timeZone,
        timeZoneOffset = event.timeZoneOffset,
        multilogin = event.multilogin,
        isQRCodeDeepLink = event.isQRCodeDeepLink,
        n200Config = event.n200Config,
        imageBucket = event.imageBucket,
        isBadgeScanLoginEnabled = event.isBadgeScanLoginEnabled,
        config = event.config?.let { ConfigCorePojo(it) },
        scheduleDefaultViewType = event.scheduleDefaultViewType,
        translateLastUpdate = event.translateLastUpdate
    )
}
