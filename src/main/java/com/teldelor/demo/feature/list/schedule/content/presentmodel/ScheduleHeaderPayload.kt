/*
 * Pairs an optional header time with optional colors for a schedule header.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.models.config.ColorsConfig
import java.time.LocalTime

data class ScheduleHeaderPayload(
    val time: LocalTime?,
    val colors: ColorsConfig?,
)
