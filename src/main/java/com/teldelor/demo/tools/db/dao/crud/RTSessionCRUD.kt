/*
 * Room DAO that stores round-table sessions along with their topics, topic tables and the tag,
 * sponsor, moderator, account and user-request rows linked to them. Session rows are written with
 * REPLACE, so a newer copy overwrites the stored one. Apart from replaceTopicTables, every topic,
 * table and link insert uses IGNORE and keeps an existing row when a key clashes. The NOT IN
 * deletes work as a sync step: the caller passes the ids it still holds, and every other row in
 * that table is removed.
 */
package com.teldelor.demo.tools.db.dao.crud

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionSponsorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTagRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicModeratorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicSponsorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableAccountRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTagRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.UserRTSessionRequestEntity

@Dao
abstract class RTSessionCRUD {
    /**
     * The Flow runs the query again and emits the whole list each time Room sees rt_session
     * change, so a collector gets later updates without calling again.
     */
    @Query("SELECT * FROM rt_session")
    abstract fun getAll(): Flow<List<RTSessionEntity>>

    /**
     * REPLACE deletes a stored session with the same key and then writes this one, so every field
     * of the incoming item wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: RTSessionEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTagRelationEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicModeratorRelationEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicSponsorRelationEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicTableAccountRelationEntity)

    /**
     * Returns the new row id, or -1 when IGNORE skipped the row because its key already existed,
     * so a caller can tell a new table from one already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicTableEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: RTSessionTopicTagRelationEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertSponsorRelations(list: List<RTSessionSponsorRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertTopicSponsorRel(items: List<RTSessionTopicSponsorRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertTopicModeratorRel(items: List<RTSessionTopicModeratorRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertTopicTableAccountRel(item: List<RTSessionTopicTableAccountRelationEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertUserSessionRequest(list: List<UserRTSessionRequestEntity>)

    /**
     * Takes the same entity as replaceTopicTables but uses IGNORE, so tables already stored stay
     * as they are, while replaceTopicTables overwrites them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertTopicTables(item: List<RTSessionTopicTableEntity>)

    /**
     * Keeps the sessions whose ids are in list and deletes all the others. With an empty list
     * every session is deleted, because SQLite evaluates NOT IN () as true.
     */
    @Query("DELETE FROM rt_session WHERE id NOT IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("DELETE FROM rt_session WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Applies the same keep-only-listed rule to user session requests.
     */
    @Query("Delete FROM user_rt_session_request where id NOT IN (:list)")
    abstract fun deleteRequestList(list: List<Long>)

    /**
     * Applies the same keep-only-listed rule to topics.
     */
    @Query("Delete FROM rt_session_topic where id NOT IN (:list)")
    abstract fun deleteTopicsById(list: List<Long>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun replaceTopicTables(list: List<RTSessionTopicTableEntity>)

    /** Tables not in [list] are deleted. */
    @Query("DELETE FROM `table` WHERE id NOT IN (:list)")
    abstract fun deleteTablesById(list: List<Long>)

    /** Moderators of round tables not in [list] are deleted. */
    @Query("DELETE FROM relation_round_table_moderator WHERE round_table NOT IN (:list)")
    abstract fun deleteModeratorsById(list: List<Long>)

    /** Attenders of round tables not in [list] are deleted. */
    @Query("DELETE FROM relation_round_table_attender WHERE round_table NOT IN (:list)")
    abstract fun deleteAttendersById(list: List<Long>)
}
