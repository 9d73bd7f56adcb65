/*
 * Lets sorting, time headers and the scroll target treat every kind of timed row alike.
 */
package com.teldelor.demo.feature.list.schedule.content.layoutmanager

import java.time.ZonedDateTime

/** An item of a schedule day: its start and end in minutes from the day's start, and as times. */
interface ScheduleItemInterface {
    val start: Int
    val end: Int
    val startTime: ZonedDateTime
    val endTime: ZonedDateTime
}
