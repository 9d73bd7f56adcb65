package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

/**
 * Data access for UserSessionBoughtEntity. deleteById takes a list of ids.
 */
abstract class UserSessionBoughtDAO : BaseDAOInterface<UserSessionBoughtEntity>() {
    abstract fun deleteById(ids: List<Long>)

    abstract override fun getAll(): Flow<List<UserSessionBoughtEntity>>
}
