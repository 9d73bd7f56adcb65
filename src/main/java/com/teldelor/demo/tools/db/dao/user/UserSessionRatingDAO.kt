package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserSessionRatingEntity

abstract class UserSessionRatingDAO : BaseDAOInterface<UserSessionRatingEntity>() {
    abstract override fun getAll(): Flow<List<UserSessionRatingEntity>>

    /**
     * place defaults to false. The adapters store that flag as 0 and true as 1.
     */
    abstract fun getUnsended(place: Boolean = false): UserSessionRatingEntity

    abstract suspend fun getRatingById(session: Long): UserSessionRatingEntity

    abstract fun deleteById(ids: List<Long>)
}
