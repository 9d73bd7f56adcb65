/*
 * Room DAO for account_custom_field rows: a Flow of every row, plus deletes either by owning
 * account or by a list of row ids.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CustomFieldDAO : BaseDAOInterface<CustomFieldEntity>() {

    @Query("SELECT * FROM account_custom_field")
    abstract override fun getAll(): Flow<List<CustomFieldEntity>>

    /**
     * Matches account_id rather than id, so it removes every custom field of that account at once.
     */
    @Query("DELETE FROM `account_custom_field` WHERE account_id = :account")
    abstract fun deleteAll(account: Long)

    /** Deletes the listed custom fields; an empty list deletes nothing. */
    @Query("DELETE FROM `account_custom_field` WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)
}
