/*
 * Loads a product with its custom field rows and the user's favourite row, and gives them to the
 * profile through AccountCustomFieldsInterface. fields come from the CustomFieldProductEntity rows
 * whose item_id is the product id; favorite comes from the UserProductEntity whose id equals it.
 * mapProfileFields puts the description under "info" first, then adds the fields by name. A field
 * named "info" therefore replaces the description, fields without a name share the key "", and of
 * equal names the last one wins.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.profile.customblock.AccountCustomFieldsInterface
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.user.UserProductEntity

/** A product with its custom fields and whether it is the user's favourite. */
data class ProductProfileModel(
    @Embedded val product: ProductEntity,
    @Relation(parentColumn = "id", entityColumn = "item_id") val fields: List<CustomFieldProductEntity> = emptyList(),
    @Relation(parentColumn = "id", entityColumn = "id") val favorite: UserProductEntity? = null,
) : AccountCustomFieldsInterface {
    @Ignore constructor(id: Long, title: String?, exhibitorId: Long?) : this(ProductEntity(id, title, exhibitor = exhibitorId))

    val id: Long get() = product.id
    val title: String? get() = product.name
    val exhibitorId: Long? get() = product.exhibitor

    /**
     * Always empty; the product's fields reach the profile through mapProfileFields instead.
     */
    override val customFields: List<CustomFieldEntity> get() = emptyList()
    /**
     * Favourite exactly when a UserProductEntity row matched; the second argument is always false.
     */
    override val favoriteState: FavoriteState get() = FavoriteState(favorite != null, false)
    /** The product's fields by name: its description and the fields the event gave it (the matchmaking message among them). */
    override fun mapProfileFields(): Map<String, String?> = mapOf("info" to product.info) + fields.associate { it.name.orEmpty() to it.value }
}
