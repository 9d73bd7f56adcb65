package com.teldelor.demo.feature.list.schedule.data

data class ScheduleSessionModel(val id: Long, val title: String?, val date: Long?, val endDate: Long?, val favorite: Boolean?, val exhibitor_event: Boolean? = null, val exhibitor_id: Long? = null)
