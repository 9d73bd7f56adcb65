package com.teldelor.demo.feature.list.schedule.content.payload

import java.time.LocalTime

/**
 * A speed-networking session of My schedule: its start, its theme, and the user's meetings in it
 * (null when the session runs without meetings).
 */
data class ScheduleSpeedNetworkingPayload(val time: LocalTime?, val title: CharSequence?, val meetings: List<CharSequence>?)
