/*
 * Reads and clears account-to-interest-category links, deleting the rows of one account or of
 * several accounts at once.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

@Dao
abstract class RelationAccountCategoryInterestDAO: BaseDAOInterface<RelationAccountCategoryInterestEntity>() {
    /**
     * Emits the whole table again after each change.
     */
    @Query("SELECT * FROM relation_visitor_category_interest")
    abstract override fun getAll(): Flow<List<RelationAccountCategoryInterestEntity>>

    @Query("DELETE FROM relation_visitor_category_interest WHERE account = :account")
    abstract fun deleteAll(account: Long)

    /**
     * An empty list expands to IN (), which deletes nothing.
     */
    @Query("DELETE FROM relation_visitor_category_interest WHERE account IN (:list)")
    abstract fun deleteAll(list: List<Long>)
}
