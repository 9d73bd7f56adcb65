/*
 * Builds a sponsor list row from a SponsorEntity and the rows Room loads through the sponsor's
 * exhibitor column. These are the exhibitor and account whose id it names, the stands by
 * StandEntity.exhibitor, the categories through RelationExhibitorCategoryEntity, and the
 * connection and progress rows whose id it names. The list calls updateImageInfo and updateSearch
 * to fill the image settings and extraInfo, which live in ignored vars outside equals. payload
 * assembles the full row, and payloadBy compares two payloads part by part.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.feature.list.sponsors.SponsorPagedPayload
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.interfaces.Imaginable

/**
 * A row of the sponsors list: the sponsor with its exhibitor's account (when it has one), stands,
 * categories and the user's favourite (connection) state. [updateImageInfo] and [updateSearch]
 * prepare what the row shows; [payloadBy] tells a row what changed.
 */
data class SponsorPagedDataModel(
    @Embedded val sponsor: SponsorEntity,
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val exhibitorEntity: ExhibitorEntity? = null,
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val accountEntity: AccountEntity? = null,
    @Relation(parentColumn = "exhibitor", entityColumn = "exhibitor", entity = StandEntity::class)
    val standList: List<PersonProfileExhibitorDataModel.Stand> = emptyList(),
    @Relation(parentColumn = "exhibitor", entityColumn = "id",
        associateBy = Junction(RelationExhibitorCategoryEntity::class, parentColumn = "exhibitor", entityColumn = "category"))
    val categoryList: List<CategoryEntity> = emptyList(),
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val favoriteEntity: UserConnectionEntity? = null,
    @Relation(parentColumn = "exhibitor", entityColumn = "id") val progressEntity: UserAccountProgressEntity? = null,
) : FavouriteAnalyticInterface, EqualsInterface, Imaginable {
    /** The sponsor's exhibitor account; null when the sponsor has none in the event. */
    @get:Ignore val account: Long? get() = accountEntity?.id
    /**
     * -1 when the sponsor has no account; the payload's hasAccount tells the two cases apart.
     */
    @get:Ignore override val idFavorite: Long get() = account ?: -1
    /**
     * Marked as Exhibitor under idFavorite, so a sponsor without an account reports id -1.
     */
    @get:Ignore override val analyticActionInfo get() = AnalyticActionInfo(ObjectType.Exhibitor, idFavorite)
    /**
     * The first character of title, or null when title is null; an empty title gives "".
     */
    @get:Ignore override val initials get() = title?.take(1)
    /**
     * Prefers the sponsor's own logo and falls back to the exhibitor's.
     */
    @get:Ignore override val photoSuffix get() = sponsor.logo ?: exhibitorEntity?.logo
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = false
    /**
     * Empty until updateSearch runs. It is outside equals, so isEqualContent compares it
     * separately.
     */
    @Ignore private var extraInfo: AppString = AppString.Text("")

    /**
     * The first non-null of the sponsor title, the account company and the exhibitor company.
     */
    @get:Ignore val title: String? get() = sponsor.title ?: accountEntity?.company ?: exhibitorEntity?.company

    /**
     * Sets both image vars together; neither is part of equals.
     */
    fun updateImageInfo(bucket: String, showPlaceholder: Boolean) {
        imageBucket = bucket
        this.showPlaceholder = showPlaceholder
    }

    /** The second line: the exhibitor's city and country when [showLocation]. */
    fun updateSearch(@Suppress("UNUSED_PARAMETER") colors: ColorsConfig, showLocation: Boolean, @Suppress("UNUSED_PARAMETER") childLabel: AppString?) {
        // The city comes only from the account; the country comes from the exhibitor first, else
        // from the account. City "X" with no country anywhere gives "X", and nothing known gives
        // "".
        val location = listOfNotNull(accountEntity?.city, exhibitorEntity?.country ?: accountEntity?.country).joinToString(", ")
        // With showLocation false the second line is empty, even though the location was computed.
        extraInfo = AppString.Text(if (showLocation) location else "")
    }

    /**
     * Stands without a sector are dropped, and a missing hall becomes hall id -1. Stands sort by
     * hall title, then sector title, nulls last. Categories sort by title. Favourite means a
     * connection row exists, and the progress flag means a progress row exists.
     */
    private fun payload() = SponsorPagedPayload(
        title = title,
        extraInfo = extraInfo,
        stands = standList.mapNotNull { stand ->
            stand.sector?.let { StandHallPresenter(SectorModel(it.id, it.title), HallModel(stand.hall?.id ?: -1, stand.hall?.title)) }
        }.sortedWith(StandHallPresenter.comparator),
        isNew = exhibitorEntity?.isNew == true,
        categories = categoryList.sortedBy { it.title }.map { TagPresenter(it.title, it) },
        photoHelper = this,
        favorite = FavoriteState(favoriteEntity != null, progressEntity != null),
        hasAccount = account != null,
        isPavilion = exhibitorEntity?.isPavilion == true,
    )

    /**
     * The same item means the same sponsor id.
     */
    override fun isEqualItem(other: Any?) = other is SponsorPagedDataModel && other.sponsor.id == sponsor.id

    /**
     * Data class equals is true only for another SponsorPagedDataModel, and && stops on false, so
     * the cast cannot fail. extraInfo is compared here because equals leaves it out.
     */
    override fun isEqualContent(other: EqualsInterface) = other == this && (other as SponsorPagedDataModel).extraInfo == extraInfo

    /** Only the parts that differ from [other] (all of them when [other] is null). */
    override fun payloadBy(other: EqualsInterface?): SponsorPagedPayload {
        // The full payload, returned whole when other is null or of another type.
        val now = payload()
        val old = (other as? SponsorPagedDataModel)?.payload() ?: return now
        // A null result means that part did not change.
        fun <V> changed(new: V, was: V): V? = new.takeIf { it != was }
        // The photo slot carries this model only when photoSuffix changed; a change to imageBucket
        // alone leaves it null.
        return SponsorPagedPayload(changed(now.title, old.title), changed(now.extraInfo, old.extraInfo), changed(now.stands, old.stands),
            changed(now.isNew, old.isNew), changed(now.categories, old.categories), changed(now.photoHelper?.photoSuffix, old.photoHelper?.photoSuffix)?.let { this },
            changed(now.favorite, old.favorite), changed(now.hasAccount, old.hasAccount), changed(now.isPavilion, old.isPavilion))
    }
}
