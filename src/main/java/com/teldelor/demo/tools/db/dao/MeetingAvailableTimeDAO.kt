/*
 * Stores available-time ranges in meeting_available, grouped by an integer keyHash. update
 * replaces all ranges for one key, getFor streams them back as AvailableTime values, and
 * deleteOldValues trims the table by row count and by age.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity
import com.teldelor.demo.tools.db.entity.helpers.AvailableTime
import kotlinx.coroutines.flow.Flow

@Dao
public abstract class MeetingAvailableTimeDAO : BaseDAOInterface<MeetingAvailableTimeEntity>() {
  /**
   * The delete and the batched inserts commit as one transaction, so a failure part-way through
   * leaves the key's previous ranges in place.
   */
  @Transaction
  public open fun update(hash: Int, list: List<AvailableTime>) {
    delete(hash)
    val items: List<MeetingAvailableTimeEntity> =
            list.map{ MeetingAvailableTimeEntity(hash, it.from, it.to) }
    // Insert in batches of 100
    items.chunked(100).forEach {
      insert(it)
    }
  }

  @Query("SELECT * FROM meeting_available WHERE keyHash = :data")
  public abstract fun getFor(data: Int): Flow<List<AvailableTime>>

  @Query("SELECT * FROM meeting_available")
  public abstract override fun getAll(): Flow<List<MeetingAvailableTimeEntity>>

  @Query("DELETE FROM meeting_available")
  public abstract fun clean()

  @Query("DELETE FROM meeting_available WHERE keyHash = :data")
  public abstract fun delete(data: Int)

  /**
   * Keeps the newest recordsCount rows, ordered by timestamp and then rowid, and also drops any
   * row older than timeRange days; e.g. recordsCount 100 with 150 rows removes the 50 oldest.
   */
  @Query("DELETE FROM meeting_available WHERE rowid IN (SELECT rowid FROM meeting_available ORDER BY `timestamp` DESC, rowid DESC LIMIT (SELECT COUNT(*) FROM meeting_available) OFFSET :recordsCount) OR `timestamp` <= strftime('%s','now','-' || :timeRange || ' days')")
  public abstract fun deleteOldValues(recordsCount: Int, timeRange: Int)
}
