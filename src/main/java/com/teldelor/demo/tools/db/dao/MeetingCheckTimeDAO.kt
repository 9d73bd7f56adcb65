/*
 * Stores check times in meeting_check by integer keyHash; update swaps a key's rows in one
 * transaction and deleteOldValues prunes by row count and by age.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity
import kotlinx.coroutines.flow.Flow

@Dao
public abstract class MeetingCheckTimeDAO : BaseDAOInterface<MeetingCheckTimeEntity>() {
  @Transaction
  public open fun update(hash: Int, list: List<MeetingCheckTimeEntity>) {
    delete(hash)
    insert(list)
  }

  /**
   * Reads only the time column, so callers get bare Long values with no key or timestamp.
   */
  @Query("SELECT time FROM meeting_check WHERE keyHash = :data")
  public abstract fun getFor(data: Int): Flow<List<Long>>

  @Query("SELECT * FROM meeting_check")
  public abstract override fun getAll(): Flow<List<MeetingCheckTimeEntity>>

  @Query("DELETE FROM meeting_check")
  public abstract fun clean()

  @Query("DELETE FROM meeting_check WHERE keyHash = :data")
  public abstract fun delete(data: Int)

  /**
   * LIMIT is set to the full row count because SQLite needs a LIMIT before OFFSET; the OFFSET
   * skips the newest recordsCount rows.
   */
  @Query("DELETE FROM meeting_check WHERE rowid IN (SELECT rowid FROM meeting_check ORDER BY `timestamp` DESC, rowid DESC LIMIT (SELECT COUNT(*) FROM meeting_check) OFFSET :recordsCount) OR `timestamp` <= strftime('%s','now','-' || :timeRange || ' days')")
  public abstract fun deleteOldValues(recordsCount: Int, timeRange: Int)
}
