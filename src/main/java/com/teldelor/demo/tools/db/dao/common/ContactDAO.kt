/*
 * Room DAO for `contact`. It streams all rows as a Flow and deletes one row by id or many rows by
 * a list.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContactEntity

@Dao
public abstract class ContactDAO : BaseDAOInterface<ContactEntity>() {
  /**
   * Room emits a new list whenever `contact` changes.
   */
  @Query("SELECT * FROM contact")
  public abstract override fun getAll(): Flow<List<ContactEntity>>

  @Query("DELETE FROM contact WHERE id = :id")
  public abstract fun delete(id: Long)

  /**
   * An empty list matches no row, so nothing is deleted.
   */
  @Query("DELETE FROM contact WHERE id IN (:ids)")
  public abstract fun deleteById(ids: List<Long>)
}
