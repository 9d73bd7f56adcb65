/*
 * Holds what the schedule shows for one exhibitor event and lets list code compare two snapshots
 * of it. isEqualItem matches snapshots by id alone, isEqualContent compares the shown fields, and
 * payloadBy packs the fields that changed into a ScheduleExhibitorEventPayload. The favourite id
 * and analytics info are derived from id when the instance is built. No state is shared between
 * instances, so each method reads only the two models it is given.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.schedule.content.layoutmanager.ScheduleItemInterface
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleExhibitorEventPayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPayload
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.TrackConfig
import com.teldelor.demo.interfaces.ExhibitoreventFavouriteInterface
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.FavouriteAnalyticInterface
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable
import java.time.ZonedDateTime

/**
 * The generated data-class equals compares every constructor value, id included. isEqualContent
 * differs: it leaves out id, start and end, and it does compare startTime, endTime and
 * exhibitorAccountId.
 */
data class EventPresentModel(
    val id: Long,
    val title: CharSequence?,
    val timeContainer: SessionTimeContainer?,
    val backgroundColor: Int?,
    val speakers: List<AccountLiteDbModel>?,
    val moderators: List<AccountLiteDbModel>?,
    val contacts: List<AccountLiteDbModel>?,
    val sponsors: List<SponsorLiteDbModel>?,
    val location: SessionLocationContainer?,
    val exhibitorTitle: CharSequence?,
    val exhibitorLogoContainer: Imaginable?,
    override val start: Int,
    override val end: Int,
    override val startTime: ZonedDateTime,
    override val endTime: ZonedDateTime,
    val colors: ColorsConfig,
    val logo: ScheduleSessionPayload.ImageInfo,
    val trackConfig: TrackConfig?,
    val trackColor: Int?,
    val tags: List<TagSessionEntity>?,
    val address: String?,
    val typeText: String?,
    val scheduleState: ScheduleActionState?,
    val accessRestriction: Boolean?,
    override val favoriteState: FavoriteState,
    val exhibitorAccountId: Long?,
    val joinButtonVisibility: Boolean?,
    val companyInfo: AppString?,
    val isPavilion: Boolean,
) : CalendarPresentModel, ScheduleListPresentModel, ScheduleItemInterface, ExhibitoreventFavouriteInterface,
    FavouriteAnalyticInterface {

    /**
     * This is set in the class body, so copy() builds a new instance and recomputes it. A copied
     * model with a new id therefore gets a matching idFavorite.
     */
    override val idFavorite: Long = id

    /**
     * Tags analytics events as ObjectType.ExEvent keyed by this event's id, and a new
     * AnalyticActionInfo is created for each model instance.
     */
    override val analyticActionInfo: AnalyticActionInfo = AnalyticActionInfo(ObjectType.ExEvent, id)

    // Builds a payload holding only the values that differ from the other model
    override fun payloadBy(other: EqualsInterface?): ScheduleExhibitorEventPayload {
        // Any other type, including null, takes the else branch, which fills every payload slot
        // with this model's own values instead of a difference.
        return if (other is EventPresentModel) {
            // Title is compared as "" when null, so the payload carries an empty string rather
            // than null whenever the titles are judged different. For example, "B" against "A"
            // gives "B", and "A" against "A" gives null.
            val titleValue = title ?: ""
            val titleFromP = if (titleValue != other.title) titleValue else null
            // Each slot uses !=, which calls equals. Lists are compared element by element, and a
            // slot left null means the two values matched.
            val timeContainerFromP = if (timeContainer != other.timeContainer) timeContainer else null
            val backgroundColorFromP = if (backgroundColor != other.backgroundColor) backgroundColor else null
            val speakersFromP = if (speakers != other.speakers) speakers else null
            val moderatorsFromP = if (moderators != other.moderators) moderators else null
            val contactsFromP = if (contacts != other.contacts) contacts else null
            val sponsorsFromP = if (sponsors != other.sponsors) sponsors else null
            val locationFromP = if (location != other.location) location else null
            val exhibitorTitleFromP = if (exhibitorTitle != other.exhibitorTitle) exhibitorTitle else null
            val companyInfoFromP = if (companyInfo != other.companyInfo) companyInfo else null
            val exhibitorLogoFromP =
                if (exhibitorLogoContainer != other.exhibitorLogoContainer) exhibitorLogoContainer else null
            // Boxed into Boolean? so that null can mean "no change". For example, true against
            // false gives true, and true against true gives null.
            val isPavilionFromP = if (isPavilion != other.isPavilion) isPavilion else null
            val colorsFromP = if (colors != other.colors) colors else null
            val logoFromP = if (logo != other.logo) logo else null
            val trackConfigFromP = if (this.trackConfig != other.trackConfig) this.trackConfig else null
            val trackColorFromP = if (this.trackColor != other.trackColor) this.trackColor else null
            val tagsFromP = if (tags != other.tags) tags else null
            val addressFromP = if (address != other.address) address else null
            val typeTextFromP = if (typeText != other.typeText) typeText else null
            val stateActionFromP = if (scheduleState != other.scheduleState) scheduleState else null
            val accessFromP = if (accessRestriction != other.accessRestriction) accessRestriction else null
            // If only the favourite flag flipped, this is the sole non-null slot, so the bound row
            // can refresh just that state.
            val stateFavoriteFromP = if (favoriteState != other.favoriteState) favoriteState else null
            val visibilityButtonFromP =
                if (joinButtonVisibility != other.joinButtonVisibility) joinButtonVisibility else null
            // Arguments are positional and must follow the payload constructor's order.
            // companyInfo sits between exhibitorTitle and the logo container there, which is not
            // the order used in this class. exhibitorAccountId, id, start and end are never sent.
            ScheduleExhibitorEventPayload(
                titleFromP,
                timeContainerFromP,
                backgroundColorFromP,
                speakersFromP,
                moderatorsFromP,
                contactsFromP,
                sponsorsFromP,
                locationFromP,
                exhibitorTitleFromP,
                companyInfoFromP,
                exhibitorLogoFromP,
                isPavilionFromP,
                colorsFromP,
                logoFromP,
                trackConfigFromP,
                trackColorFromP,
                tagsFromP,
                addressFromP,
                typeTextFromP,
                stateActionFromP,
                accessFromP,
                stateFavoriteFromP,
                visibilityButtonFromP
            )
        } else {
            // Unlike the diff branch, title is passed through unchanged here, so it may be null.
            ScheduleExhibitorEventPayload(
                title,
                timeContainer,
                backgroundColor,
                speakers,
                moderators,
                contacts,
                sponsors,
                location,
                exhibitorTitle,
                companyInfo,
                exhibitorLogoContainer,
                isPavilion,
                colors,
                logo,
                trackConfig,
                trackColor,
                tags,
                address,
                typeText,
                scheduleState,
                accessRestriction,
                favoriteState,
                joinButtonVisibility
            )
        }
    }

    /**
     * Returns at the first differing field, and a check against the same instance skips all
     * comparisons. exhibitorAccountId counts here even though payloadBy has no slot for it, so a
     * change to that field alone yields a payload whose slots are all null.
     */
    override fun isEqualContent(other: EqualsInterface): Boolean {
        if (this === other) return true
        return (other is EventPresentModel)
            && startTime == other.startTime
            && endTime == other.endTime
            && title == other.title
            && timeContainer == other.timeContainer
            && backgroundColor == other.backgroundColor
            && speakers == other.speakers
            && moderators == other.moderators
            && contacts == other.contacts
            && sponsors == other.sponsors
            && location == other.location
            && exhibitorTitle == other.exhibitorTitle
            && exhibitorLogoContainer == other.exhibitorLogoContainer
            && colors == other.colors
            && logo == other.logo
            && trackConfig == other.trackConfig
            && trackColor == other.trackColor
            && tags == other.tags
            && address == other.address
            && typeText == other.typeText
            && scheduleState == other.scheduleState
            && accessRestriction == other.accessRestriction
            && favoriteState == other.favoriteState
            && exhibitorAccountId == other.exhibitorAccountId
            && joinButtonVisibility == other.joinButtonVisibility
            && companyInfo == other.companyInfo
            && isPavilion == other.isPavilion
    }

    /**
     * Two snapshots with the same id count as one item whatever their content, which leaves
     * isEqualContent and payloadBy to decide how that item is redrawn.
     */
    override fun isEqualItem(other: Any?): Boolean {
        if (this === other) return true
        return (other is EventPresentModel)
            && id == other.id
    }
}
