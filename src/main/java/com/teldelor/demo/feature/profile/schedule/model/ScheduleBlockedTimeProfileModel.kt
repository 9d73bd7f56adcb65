package com.teldelor.demo.feature.profile.schedule.model

data class ScheduleBlockedTimeProfileModel(val id: Long, val start_time: Long?, val end_time: Long?, val subject: String?, val description: String?, val creator: Long?, val account_owner: Boolean?, val accounts: String? = null, val accounts_names: String? = null)
