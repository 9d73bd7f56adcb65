package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionEntity

/**
 * Besides the entity methods, insert and delete work from a bare id, and deleteById from a list.
 */
abstract class UserSessionDAO : BaseDAOInterface<UserSessionEntity>() {
    abstract override fun getAll(): Flow<List<UserSessionEntity>>

    abstract fun deleteById(ids: List<Long>)

    abstract fun insert(id: Long)

    abstract fun delete(id: Long)
}
