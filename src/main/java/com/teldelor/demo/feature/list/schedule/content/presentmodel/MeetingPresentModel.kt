/*
 * Models one meeting as an entry in the schedule list and calendar, holding its display data and
 * its timing. It also supplies the favorite state and analytics info, both keyed by the meeting
 * id. Three overrides let a caller compare two versions of the same entry. isEqualItem matches
 * entries by id alone, and isEqualContent compares the displayed fields. payloadBy then packs only
 * the fields that differ, so a row can be updated in part rather than rebuilt.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.schedule.content.layoutmanager.ScheduleItemInterface
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleMeetingPayload
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.models.MeetingInfo
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.libraries.utils.helpers.AppString
import java.time.ZonedDateTime

/**
 * equals and hashCode are written by hand below; they replace the data-class versions and cover
 * the same constructor properties.
 */
data class MeetingPresentModel(
    val id: Long,
    val title: CharSequence?,
    val timeContainer: SessionTimeContainer?,
    val backgroundColor: Int?,
    val participantsYourSide: List<AccountLiteDbModel>?,
    val participantsOtherSide: List<AccountLiteDbModel>?,
    val location: SessionLocationContainer?,
    override val start: Int,
    override val end: Int,
    override val startTime: ZonedDateTime,
    override val endTime: ZonedDateTime,
    val colors: ColorsConfig,
    val meetingInfo: MeetingInfo,
    val companyName: String,
    val companyInfo: AppString?,
    val isExhibitorPavilion: Boolean
) : CalendarPresentModel, ScheduleListPresentModel, ScheduleItemInterface, FavouriteAnalyticInterface {

    override val idFavorite = id
    /**
     * A new FavoriteState(false, false) is built for every instance no matter the meeting data,
     * and equals and hashCode never look at it.
     */
    override val favoriteState = FavoriteState(false, false)
    /**
     * Ties analytics to this meeting by pairing ObjectType.Meeting with the same id used for
     * idFavorite.
     */
    override val analyticActionInfo = AnalyticActionInfo(
        ObjectType.Meeting,
        id
    )

    // allParticipants: participants "Other Side" and participants "Your Side"
    private val allParticipants: List<CharSequence?> by lazy {
        // Null participant lists count as empty, so the size checks below never fail on null.
        val youSide = participantsYourSide.orEmpty()
        val otherSide = participantsOtherSide.orEmpty()
        // With at most one person per side, the result is a single long title, taken from the
        // other side first. For example, one person on each side gives a list holding only the
        // other side's long title. If both sides are empty, the result is a list holding one null.
        if (youSide.size <= 1 && otherSide.size <= 1) {
            listOf(
                otherSide.firstOrNull()?.toFullTitleLong()
                    ?: youSide.firstOrNull()?.toFullTitleLong()
            )
        } else {
            // With two or more people on either side, every participant gets a short title, other
            // side first. For example, two on your side and one on the other side give [other,
            // your1, your2].
            otherSide.map { it.toFullTitleShort() } + youSide.map { it.toFullTitleShort() }
        }
    }

    /**
     * Compares every constructor property but not the derived allParticipants or favoriteState. A
     * String title never equals a non-String CharSequence with the same text, because
     * String.equals needs another String.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingPresentModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (timeContainer != other.timeContainer) return false
        if (backgroundColor != other.backgroundColor) return false
        if (participantsYourSide != other.participantsYourSide) return false
        if (participantsOtherSide != other.participantsOtherSide) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (colors != other.colors) return false

        if (location != other.location) return false

        if (meetingInfo != other.meetingInfo) return false
        if (companyName != other.companyName) return false
        if (companyInfo != other.companyInfo) return false
        if (isExhibitorPavilion != other.isExhibitorPavilion) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal models hash alike. Each null field
     * adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (timeContainer?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (participantsYourSide?.hashCode() ?: 0)
        result = 31 * result + (participantsOtherSide?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + colors.hashCode()
        result = 31 * result + meetingInfo.hashCode()
        result = 31 * result + companyName.hashCode()
        result = 31 * result + (companyInfo?.hashCode() ?: 0)
        result = 31 * result + isExhibitorPavilion.hashCode()
        return result
    }

    override fun isEqualItem(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingPresentModel) return false
        // Only the id decides whether two models are the same entry, so a meeting whose title or
        // time changed still matches its earlier version.
        return id == other.id
    }

    override fun isEqualContent(other: EqualsInterface): Boolean {
        if (this === other) return true
        if (other !is MeetingPresentModel) return false

        // Unlike equals, this ignores id, start and end, so models that differ only in start or
        // end count as having equal content. Reading allParticipants here triggers the lazy build
        // on both models.
        return (title == other.title) &&
                (backgroundColor == other.backgroundColor) &&
                (participantsYourSide == other.participantsYourSide) &&
                (participantsOtherSide == other.participantsOtherSide) &&
                (timeContainer == other.timeContainer) &&
                (location == other.location) &&
                (startTime == other.startTime) &&
                (endTime == other.endTime) &&
                (colors == other.colors) &&
                (allParticipants == other.allParticipants) &&
                (meetingInfo == other.meetingInfo) &&
                (companyName == other.companyName) &&
                (companyInfo == other.companyInfo) &&
                (isExhibitorPavilion == other.isExhibitorPavilion)
    }

    /**
     * Each payload field is non-null only when this model's value differs from the other one's.
     * Null therefore means either "unchanged" or "this value is null".
     */
    override fun payloadBy(other: EqualsInterface?): ScheduleMeetingPayload? {
        val otherMeeting = other as? MeetingPresentModel
        return if (otherMeeting != null) {
            ScheduleMeetingPayload(
                title = (title ?: "").takeIf { it != (otherMeeting.title ?: "") },
                timeContainer = timeContainer?.takeIf { it != otherMeeting.timeContainer },

                backgroundColor = backgroundColor?.takeIf { it != otherMeeting.backgroundColor },

                participantsYourSide = participantsYourSide?.takeIf { it != otherMeeting.participantsYourSide },
                participantsOtherSide = participantsOtherSide?.takeIf { it != otherMeeting.participantsOtherSide },
                allParticipants = allParticipants.takeIf { it != otherMeeting.allParticipants },

                location = location?.takeIf { it != otherMeeting.location },
                colors = colors.takeIf { it != otherMeeting.colors },

                meetingInfo = meetingInfo.takeIf { it != otherMeeting.meetingInfo },
                companyName = companyName.takeIf { it != otherMeeting.companyName },
                companyInfo = companyInfo.takeIf { it != otherMeeting.companyInfo },
                isExhibitorPavilion = isExhibitorPavilion.takeIf { it != otherMeeting.isExhibitorPavilion },
            )
        } else {
            // When the other object is not a MeetingPresentModel, or is null, every current value
            // is copied in, so all fields count as changed.
            ScheduleMeetingPayload(
                title = title,
                timeContainer = timeContainer,

                backgroundColor = backgroundColor,

                participantsYourSide = participantsYourSide,
                participantsOtherSide = participantsOtherSide,
                allParticipants = allParticipants,

                location = location,
                colors = colors,

                meetingInfo = meetingInfo,
                companyName = companyName,
                companyInfo = companyInfo,
                isExhibitorPavilion = isExhibitorPavilion,
            )
        }
    }
}
