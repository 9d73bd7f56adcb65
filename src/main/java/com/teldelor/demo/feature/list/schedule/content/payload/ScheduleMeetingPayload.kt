package com.teldelor.demo.feature.list.schedule.content.payload

import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.models.MeetingInfo
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.libraries.utils.helpers.AppString

/** What a meeting row of My schedule shows; a null value leaves its views as they are. */
data class ScheduleMeetingPayload(
    val title: CharSequence?,
    val timeContainer: SessionTimeContainer?,
    val backgroundColor: Int?,
    val participantsYourSide: List<AccountLiteDbModel>?,
    val participantsOtherSide: List<AccountLiteDbModel>?,
    val allParticipants: List<CharSequence?>?,
    val location: SessionLocationContainer?,
    val colors: ColorsConfig?,
    val meetingInfo: MeetingInfo?,
    val companyName: String?,
    val companyInfo: AppString?,
    val isExhibitorPavilion: Boolean?,
)
