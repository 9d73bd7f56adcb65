/*
 * Room DAO over `visitor_category`. It streams all rows as a Flow, deletes by one id or by a list
 * of ids, and reads an account's chat limits through relation_visitor_category_own.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.request.socket.model.ChatLimitsData

@Dao
public abstract class CategoryVisitorDAO : BaseDAOInterface<VisitorCategoryEntity>() {
  /**
   * Room re-emits this Flow whenever `visitor_category` changes.
   */
  @Query("SELECT * FROM visitor_category")
  public abstract override fun getAll(): Flow<List<VisitorCategoryEntity>>

  @Query("DELETE FROM visitor_category WHERE id = :id")
  public abstract fun delete(id: Long)

  /**
   * An empty list matches no row, so nothing is deleted.
   */
  @Query("DELETE FROM visitor_category WHERE id IN (:ids)")
  public abstract fun deleteById(ids: List<Long>)

  /**
   * Takes the first category linked to the account. Without ORDER BY, which of several categories
   * wins is not fixed. If the account has no linked category, the result is null.
   */
  @Query("SELECT chat_limitation_per_day, chat_limitation_total FROM visitor_category WHERE id IN (SELECT category FROM relation_visitor_category_own WHERE account = :accountId) LIMIT 1")
  public abstract fun getChatLimits(accountId: Long): ChatLimitsData?
}
