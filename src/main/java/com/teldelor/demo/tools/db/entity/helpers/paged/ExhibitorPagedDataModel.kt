/*
 * Turns one exhibitor row into what the list shows and into change payloads for the list's
 * diffing. Room fills the scalar columns, the stands by StandEntity.exhibitor, and the tags
 * through RelationExhibitorTagEntity. The list then sets imageBucket, showPlaceholder and
 * showLocation, which Room ignores and which, being body properties, stay out of data class
 * equals. payload builds the full row, and payloadBy compares two full payloads to keep only the
 * parts that changed.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.exhibitors.ExhibitorPagedPayload
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.common.TagEntity
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * A row of the exhibitor list: the exhibitor's account, its stands and tags, and the user's favourite
 * state with its progress flag. The list sets the image settings and whether the location shows.
 */
data class ExhibitorPagedDataModel(
    val id: Long,
    val account: Long,
    val company: String?,
    val logo: String?,
    val isPavilion: Boolean?,
    val favorite: Boolean,
    val progress: Boolean,
    val isNew: Boolean? = null,
    val isParent: Boolean? = null,
    val city: String? = null,
    val country: String? = null,
    @Relation(parentColumn = "id", entityColumn = "exhibitor", entity = StandEntity::class)
    val stands: List<PersonProfileExhibitorDataModel.Stand> = emptyList(),
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationExhibitorTagEntity::class, parentColumn = "exhibitor", entityColumn = "tag"))
    val tags: List<TagEntity> = emptyList(),
) : EqualsInterface, FavouriteAnalyticInterface, Imaginable {
    /**
     * Set by the list after loading. It is outside equals, so isEqualContent compares it on its
     * own.
     */
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = false
    /**
     * When false, location, and with it the payload's extra info, is empty. When true, city
     * "Paris" with no country gives "Paris", and with neither known it gives "".
     */
    @Ignore var showLocation: Boolean = true
    override val photoSuffix: String? get() = logo
    override val initials: String? get() = null
    /**
     * Favourites are keyed by the exhibitor's account, not by its row id.
     */
    override val idFavorite: Long get() = account
    /**
     * Analytics use the exhibitor id, unlike idFavorite, which uses the account.
     */
    override val analyticActionInfo: AnalyticActionInfo get() = AnalyticActionInfo(ObjectType.Exhibitor, id)

    /** "City, Country", or "" when neither is known or the event hides locations. */
    private val location: String get() = if (showLocation) listOfNotNull(city, country).joinToString(", ") else ""

    /** Each stand as its hall and the stand itself, by hall then stand. */
    private val standPresenters: List<StandHallPresenter>
        get() = stands.map { StandHallPresenter(SectorModel(it.stand.id, it.stand.title), HallModel(it.hall?.id ?: -1, it.hall?.title)) }
            .sortedWith(StandHallPresenter.comparator)

    /**
     * Builds the full row. A missing company becomes "", isNew and the parent-or-pavilion flag
     * count only when true, and tags are sorted by title, with a null title first. The model
     * passes itself in the image slot; payloadBy fills that slot only when logo or imageBucket
     * changed.
     */
    private fun payload() = ExhibitorPagedPayload(company.orEmpty(), AppString.Text(location), isNew == true, standPresenters,
        tags.sortedBy { it.title }.map { TagPresenter(it.title, it) }, this, null, FavoriteState(favorite, progress),
        isParent == true || isPavilion == true)

    /**
     * The same item means the same exhibitor id, whatever else changed.
     */
    override fun isEqualItem(other: Any?): Boolean = other is ExhibitorPagedDataModel && other.id == id

    /**
     * Data class equals covers only constructor fields, so location and imageBucket, which depend
     * on the ignored vars, are compared here as well.
     */
    override fun isEqualContent(other: EqualsInterface): Boolean =
        other == this && other is ExhibitorPagedDataModel && other.location == location && other.imageBucket == imageBucket

    /** Only what differs from [other]; everything when [other] is none. */
    override fun payloadBy(other: EqualsInterface?): ExhibitorPagedPayload {
        // The full payload of this row, returned whole when other is null or not an
        // ExhibitorPagedDataModel.
        val new = payload()
        val previous = other as? ExhibitorPagedDataModel ?: return new
        // Built from the old row's own fields and vars, so its location follows its own
        // showLocation.
        val old = previous.payload()
        // Yields null when the value equals the old one, so a null part of the result means
        // unchanged. Example: if only favourite turns from false to true, every part except
        // favorite is null.
        fun <V> changed(value: V, before: V) = value.takeIf { it != before }
        // The image slot carries this model only when logo or imageBucket changed; the seventh
        // slot is always null.
        return ExhibitorPagedPayload(changed(new.title, old.title), changed(new.extraInfo, old.extraInfo), changed(new.isNew, old.isNew),
            changed(new.stands, old.stands), changed(new.tags, old.tags),
            this.takeIf { logo != previous.logo || imageBucket != previous.imageBucket }, null,
            changed(new.favorite, old.favorite), changed(new.isParent, old.isParent))
    }
}
