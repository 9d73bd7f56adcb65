/*
 * A meeting's raw fields: its bounds, subject and status.
 */
package com.teldelor.demo.feature.list.schedule.data

data class ScheduleMeetingModel(val id: Long, val start_time: Long?, val end_time: Long?, val subject: String?, val status: String?)
