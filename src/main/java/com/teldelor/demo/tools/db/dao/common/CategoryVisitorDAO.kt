package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.request.socket.model.ChatLimitsData

/**
 * Data access for visitor categories, including per-account chat limits.
 */
public abstract class CategoryVisitorDAO : BaseDAOInterface<VisitorCategoryEntity>() {
  public abstract override fun getAll(): Flow<List<VisitorCategoryEntity>>

  public abstract fun delete(id: Long)

  public abstract fun deleteById(ids: List<Long>)

  /**
   * The result is nullable, so callers must handle a missing ChatLimitsData.
   */
  public abstract fun getChatLimits(accountId: Long): ChatLimitsData?
}
