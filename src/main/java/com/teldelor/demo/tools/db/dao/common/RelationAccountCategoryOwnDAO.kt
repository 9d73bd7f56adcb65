/*
 * Reads and clears account-to-own-category links, deleting the rows of one account or of several
 * accounts at once.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryOwnEntity

@Dao
abstract class RelationAccountCategoryOwnDAO: BaseDAOInterface<RelationAccountCategoryOwnEntity>() {
    /**
     * Emits the whole table again after each change.
     */
    @Query("SELECT * FROM relation_visitor_category_own")
    abstract override fun getAll(): Flow<List<RelationAccountCategoryOwnEntity>>

    @Query("DELETE FROM relation_visitor_category_own WHERE account = :account")
    abstract fun deleteAll(account: Long)

    /**
     * An empty list expands to IN (), which deletes nothing.
     */
    @Query("DELETE FROM relation_visitor_category_own WHERE account IN (:list)")
    abstract fun deleteAll(list: List<Long>)
}
