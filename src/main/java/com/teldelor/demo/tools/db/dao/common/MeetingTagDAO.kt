/*
 * Room DAO for meeting_tag with a delete by id, a delete of every row not in a given id list, and
 * a Flow of all rows.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.MeetingTagEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MeetingTagDAO: BaseDAOInterface<MeetingTagEntity>() {

    @Query("DELETE FROM meeting_tag WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Keeps only the listed ids; an empty list matches every row.
     */
    @Query("DELETE FROM meeting_tag WHERE id not in (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("SELECT * FROM meeting_tag")
    abstract override fun getAll(): Flow<List<MeetingTagEntity>>

}
