package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.BadgeEntity

import kotlinx.coroutines.flow.Flow

abstract class BadgeDAO : BaseDAOInterface<BadgeEntity>() {
    /**
     * Adds nothing to the base interface beyond declaring getAll as a Flow.
     */
    abstract override fun getAll(): Flow<List<BadgeEntity>>

}
