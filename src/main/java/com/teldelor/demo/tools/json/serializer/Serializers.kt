/*
 * Gson adapters that write java.time zone, offset and zoned date-time values as their toString
 * text and read them back with the parser each subclass passes to IsoSerializer.
 */
package com.teldelor.demo.tools.json.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** java.time values as their ISO strings ("Europe/Berlin", "+01:00", "2026-06-12T10:00+02:00[Europe/Berlin]"). */
abstract class IsoSerializer<T : Any>(private val parse: (String) -> T) : JsonSerializer<T>, JsonDeserializer<T> {
    override fun serialize(src: T, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(src.toString())

    /**
     * A JSON object or array, or text the parser rejects, throws here, e.g. a DateTimeException
     * from ZoneId.of.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): T = parse(json.asString)
}

/**
 * Each subclass only binds its type to the matching parser.
 */
class ZoneIdSerializer : IsoSerializer<ZoneId>(ZoneId::of)

class ZoneOffsetSerializer : IsoSerializer<ZoneOffset>(ZoneOffset::of)

class ZonedDateTimeSerializer : IsoSerializer<ZonedDateTime>(ZonedDateTime::parse)
