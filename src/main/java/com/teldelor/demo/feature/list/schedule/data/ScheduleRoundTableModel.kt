/*
 * A round table's raw fields: hall, sector, bounds, table count, and the user's moderator and
 * attender flags.
 */
package com.teldelor.demo.feature.list.schedule.data

data class ScheduleRoundTableModel(val id: Long, val info: String?, val title: String?, val hallId: Long?, val hallTitle: String?, val sectorId: Long?, val sectorTitle: String?, val date: Long?, val endDate: Long?, val tables: Int, val moderator: Boolean, val attender: Boolean)
