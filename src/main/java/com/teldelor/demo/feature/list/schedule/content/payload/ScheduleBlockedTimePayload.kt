/*
 * Bundles nine nullable values, such as title, time, team members, colours and company details,
 * into one immutable data class, so every consumer must handle any field being absent.
 */
package com.teldelor.demo.feature.list.schedule.content.payload

import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.libraries.utils.helpers.AppString

/**
 * As a data class, its equals and hashCode compare all nine fields, so two payloads are equal only
 * when each field's own equals agrees, and copy changes single fields.
 */
data class ScheduleBlockedTimePayload(
    val title: CharSequence?,
    val timeContainer: SessionTimeContainer?,
    val teamMembers: List<AccountLiteDbModel>?,
    val backgroundColor: Int?,
    val description: String?,
    val createdByAccount: AccountLiteDbModel?,
    val colors: ColorsConfig?,
    val companyName: String?,
    val companyInfo: AppString?
)
