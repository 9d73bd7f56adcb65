/*
 * Room DAO for user_bm, a table of bookmarked account ids, which also reads those ids back as full
 * account rows.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.BMAccount
import com.teldelor.demo.tools.db.entity.user.UserBMEntity

@Dao
abstract class UserBMDAO : BaseDAOInterface<UserBMEntity>() {

    @Query("SELECT * FROM user_bm")
    abstract override fun getAll(): Flow<List<UserBMEntity>>

    /**
     * The inner join drops bookmark ids that have no account row, and results sort by company,
     * then name.
     */
    @Query("SELECT a.* FROM user_bm ub INNER JOIN account a ON a.id = ub.id ORDER BY a.company, a.name")
    abstract fun bmAccounts(): List<BMAccount>

    /**
     * Lists every account, bookmarked or not. isBookmarked is 1 when the left join finds a user_bm
     * row and 0 when ub.id comes back null.
     */
    @Query("SELECT a.*, CASE WHEN ub.id is null THEN 0 ELSE 1 END as isBookmarked FROM account a LEFT JOIN user_bm ub ON a.id = ub.id")
    abstract fun getBMAccountsFlow(): Flow<List<BMAccount>>

    @Query("DELETE FROM user_bm")
    abstract fun deleteAll()

    /**
     * INSERT OR IGNORE makes repeated calls with the same id harmless.
     */
    @Query("INSERT OR IGNORE INTO user_bm (id) VALUES (:id)")
    abstract fun insert(id: Long)

    @Query("DELETE FROM user_bm WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Keeps the listed ids and removes every other bookmark.
     */
    @Query("DELETE FROM user_bm WHERE id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)
}
