package com.teldelor.demo.profile.exhibitor.model

import androidx.room.ColumnInfo
import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity
import com.teldelor.demo.tools.db.entity.common.SellerEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

/** An exhibitor's account as its profile shows it, with the user's favourite state, products and categories. */
data class ExhibitorProfileDbModel(
    @ColumnInfo(name = "id") val accountId: Long,
    @ColumnInfo(name = "exhibitor") val exhibitorId: Long?,
    val company: String?,
    val about: String?,
    val address: String?,
    val city: String?,
    val country: String?,
    val postcode: String?,
    val region: String?,
    val website: String?,
    val emailCrypt: String?,
    val phoneCrypt: String?,
    val faxCrypt: String?,
    val matchmakingMessage: String?,
    val photoSuffix: String?,
    @Relation(parentColumn = "id", entityColumn = "id") val favorite: UserConnectionEntity?,
    @Relation(parentColumn = "id", entityColumn = "id") val progress: UserAccountProgressEntity?,
    @Relation(parentColumn = "id", entityColumn = "account_id") val customFields: List<CustomFieldEntity>,
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(SellerEntity::class, parentColumn = "exhibitor", entityColumn = "product"))
    val products: List<ProductEntity>,
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationExhibitorCategoryActivityEntity::class, parentColumn = "exhibitor", entityColumn = "category"))
    val activityCategories: List<CategoryEntity>?,
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationExhibitorCategoryInterestEntity::class, parentColumn = "exhibitor", entityColumn = "category"))
    val interestCategories: List<CategoryEntity>?,
)
