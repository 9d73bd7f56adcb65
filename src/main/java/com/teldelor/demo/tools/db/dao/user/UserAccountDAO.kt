/*
 * Room DAO for user_accounts whose getAll returns a Flow that emits the whole table again whenever
 * Room detects a change to it.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserAccountEntity

@Dao
abstract class UserAccountDAO : BaseDAOInterface<UserAccountEntity>() {
    @Query("SELECT * FROM user_accounts")
    abstract override fun getAll(): Flow<List<UserAccountEntity>>
}
