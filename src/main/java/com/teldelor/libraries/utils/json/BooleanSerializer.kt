/*
 * For Gson: writes plain JSON booleans and accepts several encodings when reading.
 */
package com.teldelor.libraries.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Booleans that the server may send as true/false, 1/0 or "true"/"1". */
class BooleanSerializer : JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    /**
     * A null argument is written as false.
     */
    override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement = JsonPrimitive(src == true)

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        val value = json.asJsonPrimitive
        // Checked in order: JSON boolean, then number, then text; strings such as "yes" or "0"
        // read as false, and "TRUE" as true since case is ignored.
        return when {
            value.isBoolean -> value.asBoolean
            // Any nonzero integer counts as true, so 2 reads as true.
            value.isNumber -> value.asInt != 0
            else -> value.asString.let { it.equals("true", true) || it == "1" }
        }
    }
}
