/*
 * Gson reads the JSON strings "list" and "grid" into these two constants.
 */
package com.teldelor.demo.models.pojo.config

import com.google.gson.annotations.SerializedName

/** How the schedule opens: as a list or as a day grid. */
enum class ScheduleViewTypePojo {
    @SerializedName("list") List,
    @SerializedName("grid") Grid
}
