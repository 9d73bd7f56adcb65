/*
 * Holds the display data for one exhibitor event in a schedule list, as a subtype of
 * ScheduleSessionPayload. Shared session fields arrive as overrides of the base payload, while
 * contacts, exhibitor title, extra info, exhibitor logo and pavilion flag exist only here. Every
 * constructor value may be null, and price is fixed to null in the body.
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
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * As a data class, its equals, hashCode, toString and copy use only these constructor parameters.
 * Price is declared in the body, so it takes no part in them, and every copy still has a null
 * price.
 */
data class ScheduleExhibitorEventPayload(
    override val title: CharSequence?,
    override val timeContainer: SessionTimeContainer?,
    override val backgroundColor: Int?,
    override val speakers: List<AccountLiteDbModel>?,
    override val moderators: List<AccountLiteDbModel>?,
    val contacts: List<AccountLiteDbModel>?,
    override val sponsors: List<SponsorLiteDbModel>?,
    override val location: SessionLocationContainer?,
    val exhibitorTitle: CharSequence?,
    val extraInfo: AppString?,
    val exhibitorLogoContainer: Imaginable?,
    val isExhibitorPavilion: Boolean?,
    override val colors: ColorsConfig?,
    override val logo: ScheduleSessionPayload.ImageInfo?,
    override val trackConfig: TrackConfig?,
    override val trackColor: Int?,
    override val tags: List<TagSessionEntity>?,
    override val address: String?,
    override val typeText: String?,
    override val scheduleState: ScheduleActionState?,
    override val accessRestriction: Boolean?,
    override val favoriteState: FavoriteState?,
    override val joinButtonVisibility: Boolean?
) : ScheduleSessionPayload() {

    // Exhibitor events carry no price information.
    override val price: ScheduleSessionPayload.PriceInfo? = null
}
