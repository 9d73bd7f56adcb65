/*
 * Declares everything a session row can show as one abstract type with nullable parts.
 * SessionPayload implements it, and all its parameters default to null so callers name only what
 * they have. SessionsPagedViewModel.toItem builds a SessionPayload for programme sessions and an
 * ExhibitorEventPayload for exhibitor events. SessionListItem compares payloads with equals, so
 * SessionPayload's data-class equality over all eighteen properties decides when a row's content
 * has changed.
 */
package com.teldelor.demo.feature.list.sessions.model

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.session.viewmodel.ScheduleActionState
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.libraries.utils.interfaces.Imaginable

/** What a session card or row shows; a null value leaves its views as they are. */
abstract class SessionPayloadCommon {
    /**
     * toItem leaves accessRestriction, trackColor, address, imageContainer and price null and
     * fills description from the session's info; price here is a plain number, not a
     * visibility-and-currency group.
     */
    abstract val scheduleState: ScheduleActionState?
    abstract val accessRestriction: Boolean?
    abstract val favoriteState: FavoriteState?
    abstract val speakers: List<AccountLiteDbModel>?
    abstract val moderators: List<AccountLiteDbModel>?
    abstract val sponsors: List<SponsorLiteDbModel>?
    abstract val timeContainer: SessionTimeContainer?
    abstract val title: CharSequence?
    abstract val description: String?
    abstract val trackConfig: TrackConfig?
    abstract val trackColor: Int?
    abstract val typeText: String?
    abstract val location: SessionLocationContainer?
    abstract val address: String?
    abstract val imageContainer: Imaginable?
    abstract val tags: List<TagSessionEntity>?
    abstract val joinButtonVisibility: Boolean?
    abstract val price: Double?
}

/** A session of the event's programme. */
data class SessionPayload(
    override val scheduleState: ScheduleActionState? = null,
    override val accessRestriction: Boolean? = null,
    override val favoriteState: FavoriteState? = null,
    override val speakers: List<AccountLiteDbModel>? = null,
    override val moderators: List<AccountLiteDbModel>? = null,
    override val sponsors: List<SponsorLiteDbModel>? = null,
    override val timeContainer: SessionTimeContainer? = null,
    override val title: CharSequence? = null,
    override val description: String? = null,
    override val trackConfig: TrackConfig? = null,
    override val trackColor: Int? = null,
    override val typeText: String? = null,
    override val location: SessionLocationContainer? = null,
    override val address: String? = null,
    override val imageContainer: Imaginable? = null,
    override val tags: List<TagSessionEntity>? = null,
    override val joinButtonVisibility: Boolean? = null,
    override val price: Double? = null,
) : SessionPayloadCommon()
