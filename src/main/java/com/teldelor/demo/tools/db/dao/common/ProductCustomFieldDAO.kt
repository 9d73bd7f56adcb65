/*
 * Room DAO for custom_field_product, deleting rows by their owning item or by their own ids, and
 * observing all rows as a Flow.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProductCustomFieldDAO: BaseDAOInterface<CustomFieldProductEntity>() {

    /**
     * Matches on item_id, not on the row's own id, so it removes every custom field that belongs
     * to that item.
     */
    @Transaction
    @Query("DELETE FROM custom_field_product WHERE item_id = :id")
    abstract fun deleteAll(id: Long)

    @Query("SELECT * FROM custom_field_product")
    abstract override fun getAll(): Flow<List<CustomFieldProductEntity>>

    /** Deletes the listed custom fields; an empty list deletes nothing. */
    @Query("DELETE FROM custom_field_product WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
