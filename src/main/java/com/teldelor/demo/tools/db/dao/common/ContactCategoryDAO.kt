/*
 * Room DAO for `contact_category`. It streams all rows as a Flow and deletes either one row by id
 * or many rows by a list of ids.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

@Dao
public abstract class ContactCategoryDAO : BaseDAOInterface<ContactCategoryEntity>() {
  /**
   * Room re-runs this query and emits again when `contact_category` changes.
   */
  @Query("SELECT * FROM contact_category")
  public abstract override fun getAll(): Flow<List<ContactCategoryEntity>>

  @Query("DELETE FROM contact_category WHERE id = :id")
  public abstract fun delete(id: Long)

  /**
   * Each id gets its own placeholder. An empty list deletes nothing.
   */
  @Query("DELETE FROM contact_category WHERE id IN (:ids)")
  public abstract fun deleteById(ids: List<Long>)
}
