package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SessionVisibleRelationEntity
import kotlinx.coroutines.flow.Flow

/**
 * deleteByIdList takes a batch of ids. getAll returns a Flow of a mutable list.
 */
abstract class SessionVisibleDAO : BaseDAOInterface<SessionVisibleRelationEntity>() {
    public abstract fun deleteByIdList(id: List<Long>)

    public abstract override fun getAll(): Flow<MutableList<SessionVisibleRelationEntity>>
}
