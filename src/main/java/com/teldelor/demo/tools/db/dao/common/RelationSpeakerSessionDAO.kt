/*
 * Room DAO for speaker-session links. Unlike the pair-matched link tables, these rows are deleted
 * by their own `id` column, one at a time or in bulk.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

@Dao
abstract class RelationSpeakerSessionDAO : BaseDAOInterface<RelationSpeakerSessionEntity>() {
    @Query("DELETE FROM relation_speaker_session WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id, and an empty list deletes no rows.
     */
    @Query("DELETE FROM relation_speaker_session WHERE id in (:ids)")
    abstract fun deleteById(ids: List<Long>)

    /**
     * Live read of every link, in no fixed order, emitted again whenever the table changes.
     */
    @Query("SELECT * FROM relation_speaker_session")
    abstract override fun getAll(): Flow<List<RelationSpeakerSessionEntity?>>
}
