/*
 * A flat read model of a round-table session for its profile screen.
 */
package com.teldelor.demo.profile.roundtable.model

data class ScheduleRoundTableProfileModel(val id: Long, val title: String?, val info: String?, val date: Long?, val endDate: Long?, val hallTitle: String?, val sectorTitle: String?)
