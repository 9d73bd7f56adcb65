package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserImageEntity

abstract class UserImageDAO : BaseDAOInterface<UserImageEntity>() {
    abstract fun delete(id: Long)

    abstract fun deleteById(ids: List<Long>)

    /**
     * Inserts write only the id column, so insert takes the raw id.
     */
    abstract fun insert(id: Long)

    abstract override fun getAll(): Flow<List<UserImageEntity>>
}
