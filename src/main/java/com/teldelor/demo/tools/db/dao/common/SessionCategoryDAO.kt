package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * delete takes one id and deleteById a list. getAll returns a Flow rather than a one-off list.
 */
abstract class SessionCategoryDAO : BaseDAOInterface<SessionCategoryEntity>() {
    public abstract fun delete(id: Long)

    public abstract fun deleteById(id: List<Long>)

    public abstract override fun getAll(): Flow<List<SessionCategoryEntity>>
}
