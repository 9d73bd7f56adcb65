package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserStandVisitedEntity

/**
 * Data access for UserStandVisitedEntity. deleteById takes a list of ids.
 */
abstract class UserStandVisitedDAO : BaseDAOInterface<UserStandVisitedEntity>() {
    abstract override fun getAll(): Flow<List<UserStandVisitedEntity>>

    abstract fun deleteById(ids: List<Long>)
}
