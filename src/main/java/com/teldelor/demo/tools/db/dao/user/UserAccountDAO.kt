package com.teldelor.demo.tools.db.dao.user

import Pa.h_2

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserAccountEntity

@Dao
abstract class UserAccountDAO : BaseDAOInterface<UserAccountEntity>() {
    /**
     * Returns every stored account row with no filter or ordering.
     */
    @Query("SELECT * FROM user_accounts")
    abstract override fun getAll(): h_2<List<UserAccountEntity>>
}
