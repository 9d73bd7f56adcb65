/*
 * Room loads a person profile's company card as one exhibitor row plus related rows, and each
 * @Relation matches the exhibitor's id against a column of another table. The account,
 * favourite-connection and progress relations all look up rows whose own id equals the exhibitor's
 * id. Categories go through the exhibitor-category link table. The getters derive the card's
 * fields from these rows, falling back between the exhibitor and its account.
 */
package com.teldelor.demo.profile.person.datamodel

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorMetaDataEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

/** The company card of a person's profile: the exhibitor (whose id is its account's), its stands, categories and favourite state. */
data class PersonProfileExhibitorDataModel(
    @Embedded val exhibitor: ExhibitorEntity,
    @Relation(parentColumn = "id", entityColumn = "id") val account: AccountEntity? = null,
    @Relation(parentColumn = "id", entityColumn = "exhibitor", entity = StandEntity::class) val stands: List<Stand> = emptyList(),
    @Relation(parentColumn = "id", entityColumn = "account_id") val meta: List<ExhibitorMetaDataEntity> = emptyList(),
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationExhibitorCategoryEntity::class, parentColumn = "exhibitor", entityColumn = "category"))
    val categoriesList: List<CategoryEntity> = emptyList(),
    @Relation(parentColumn = "id", entityColumn = "id") val favorite: UserConnectionEntity? = null,
    @Relation(parentColumn = "id", entityColumn = "id") val progress: UserAccountProgressEntity? = null,
) {
    val id: Long get() = exhibitor.id
    /**
     * Same value as id: both read the exhibitor's id.
     */
    val accountId: Long get() = exhibitor.id
    /**
     * The company name is used first, and the exhibitor name only when the company is null.
     */
    val title: String? get() = exhibitor.company ?: exhibitor.name
    val logo: String? get() = exhibitor.logo
    val city: String? get() = account?.city
    val country: String? get() = exhibitor.country ?: account?.country
    /**
     * The first meta row whose key is stand, or null if there is none; hallName does the same for
     * hall.
     */
    val standName: String? get() = meta.firstOrNull { it.meta_key == "stand" }?.meta_value
    val hallName: String? get() = meta.firstOrNull { it.meta_key == "hall" }?.meta_value
    /**
     * Always 0.
     */
    val childCount: Int get() = 0
    val isNew: Boolean? get() = exhibitor.isNew
    /**
     * Any connection row with this id counts as a favourite.
     */
    val isFavorite: Boolean get() = favorite != null
    val progressUpdate: Boolean get() = progress != null
    /**
     * Null flags count as false.
     */
    val isParentOrPavilion: Boolean get() = exhibitor.isParent == true || exhibitor.isPavilion == true

    /**
     * A stand with the sector and hall rows looked up by its own sector and hall columns.
     */
    data class Stand(
        @Embedded val stand: StandEntity,
        @Relation(parentColumn = "sector", entityColumn = "id") val sector: SectorEntity? = null,
        @Relation(parentColumn = "hall", entityColumn = "id") val hall: HallEntity? = null,
    )
}
