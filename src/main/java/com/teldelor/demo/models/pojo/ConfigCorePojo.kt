/*
 * Serialized under the key colors; the secondary constructor narrows a full Config down to its
 * colours, dropping the rest.
 */
package com.teldelor.demo.models.pojo

import com.google.gson.annotations.SerializedName
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.config.Config

/** The part of the event's app config that the event list keeps: its brand colours. */
data class ConfigCorePojo(@SerializedName("colors") val colors: ColorsConfig? = null) {
    constructor(config: Config) : this(config.colors)
}
