/*
 * Holds the data for one exhibitor event row. It fills the fields shared through
 * SessionPayloadCommon and adds an exhibitor block and a contacts list, and as a data class it
 * takes equality and copy from its constructor properties.
 */
package com.teldelor.demo.feature.list.sessions.model

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * All nineteen constructor properties are nullable and count in equals and hashCode. Only
 * exhibitor and contacts override nothing, and comparing two payloads also compares their
 * ExhibitorContainer by value.
 */
data class ExhibitorEventPayload(
    override val scheduleState: ScheduleActionState?,
    override val accessRestriction: Boolean?,
    override val favoriteState: FavoriteState?,
    override val speakers: List<AccountLiteDbModel>?,
    override val moderators: List<AccountLiteDbModel>?,
    override val sponsors: List<SponsorLiteDbModel>?,
    override val timeContainer: SessionTimeContainer?,
    override val title: CharSequence?,
    override val description: String?,
    override val trackConfig: TrackConfig?,
    override val trackColor: Int?,
    override val typeText: String?,
    override val location: SessionLocationContainer?,
    override val address: String?,
    override val imageContainer: Imaginable?,
    val exhibitor: ExhibitorContainer?,
    val contacts: List<AccountLiteDbModel>?,
    override val tags: List<TagSessionEntity>?,
    override val joinButtonVisibility: Boolean?
) : SessionPayloadCommon() {

    /**
     * Every instance reports no price. Declared in the body, it stays out of equals, hashCode,
     * copy and toString.
     */
    override val price: Double? = null

    /** The exhibitor block: equal content makes equal payloads, so an unchanged row is not bound again. */
    data class ExhibitorContainer(
        val exhibitorTitle: CharSequence,
        val extraInfo: AppString?,
        val exhibitorLogoContainer: Imaginable?,
        val isExhibitorPavilion: Boolean,
        val showExhibitor: Boolean
    )
}
