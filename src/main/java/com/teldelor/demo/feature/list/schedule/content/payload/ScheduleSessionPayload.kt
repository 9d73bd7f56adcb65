/*
 * Describes a My schedule session row as one abstract payload with every part nullable, and one
 * concrete data class, ScheduleSessionPagedPayload, whose parameters all default to null so a
 * caller names only the parts it has. ImageInfo and PriceInfo keep together values that are shown
 * together, so a row gets both or neither. SessionPresentModel.payloadBy builds the paged payload
 * from a schedule row. It fills the title, time, colours, favourite state, speakers, the
 * speaker-or-moderator flag and a schedule state, and it leaves every other part null.
 */
package com.teldelor.demo.feature.list.schedule.content.payload

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.TrackConfig
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.libraries.utils.interfaces.Imaginable

/** What a session row of My schedule shows; a null value leaves its views as they are. */
abstract class ScheduleSessionPayload {
    /**
     * The paged payload is a data class, so it compares all twenty of its properties, and two
     * payloads built from the same row are equal. isSpeakerModerator is the only one that the
     * abstract type does not declare, so code holding a ScheduleSessionPayload must cast to read
     * it.
     */
    abstract val title: CharSequence?
    abstract val timeContainer: SessionTimeContainer?
    abstract val backgroundColor: Int?
    abstract val speakers: List<AccountLiteDbModel>?
    abstract val moderators: List<AccountLiteDbModel>?
    abstract val sponsors: List<SponsorLiteDbModel>?
    abstract val location: SessionLocationContainer?
    abstract val colors: ColorsConfig?
    abstract val logo: ImageInfo?
    abstract val trackConfig: TrackConfig?
    abstract val trackColor: Int?
    abstract val tags: List<TagSessionEntity>?
    abstract val address: String?
    abstract val typeText: String?
    abstract val scheduleState: ScheduleActionState?
    abstract val accessRestriction: Boolean?
    abstract val favoriteState: FavoriteState?
    abstract val joinButtonVisibility: Boolean?
    abstract val price: PriceInfo?

    /** The session's picture, and the colour of its placeholder. */
    data class ImageInfo(val imaginable: Imaginable, val placeholderColor: Int)

    /** The session's price, and whether it is shown. */
    data class PriceInfo(val priceVisibility: Boolean, val currency: String?, val priceValue: Double?)
}

/** A session of the programme in My schedule; the user may speak at or moderate it. */
data class ScheduleSessionPagedPayload(
    override val title: CharSequence? = null,
    override val timeContainer: SessionTimeContainer? = null,
    override val backgroundColor: Int? = null,
    override val speakers: List<AccountLiteDbModel>? = null,
    override val moderators: List<AccountLiteDbModel>? = null,
    override val sponsors: List<SponsorLiteDbModel>? = null,
    override val location: SessionLocationContainer? = null,
    override val colors: ColorsConfig? = null,
    override val logo: ImageInfo? = null,
    override val trackConfig: TrackConfig? = null,
    override val trackColor: Int? = null,
    override val tags: List<TagSessionEntity>? = null,
    override val address: String? = null,
    override val typeText: String? = null,
    override val scheduleState: ScheduleActionState? = null,
    override val accessRestriction: Boolean? = null,
    override val favoriteState: FavoriteState? = null,
    override val joinButtonVisibility: Boolean? = null,
    override val price: PriceInfo? = null,
    val isSpeakerModerator: Boolean? = null,
) : ScheduleSessionPayload()
