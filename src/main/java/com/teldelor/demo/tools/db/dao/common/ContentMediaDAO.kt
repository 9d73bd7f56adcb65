/*
 * Room DAO that reads and deletes content_media rows, which belong to an owner through
 * content_element and content_id. Each reader fixes one content_element value and takes the owner
 * id. The detail readers order by position ascending and run inside a transaction, while the
 * entity readers leave the order unspecified. Flow results re-emit when the tables they read
 * change.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail.ContentMediaDetail
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ContentMediaDAO : BaseDAOInterface<ContentMediaEntity>() {

    /**
     * This read does not return a Flow, so it blocks on the calling thread, and Room rejects it on
     * the main thread by default.
     */
    @Query("SELECT * FROM content_media WHERE id = :id")
    abstract fun get(id: Long): ContentMediaDetail
    @Query("SELECT * FROM content_media")
    abstract override fun getAll(): Flow<List<ContentMediaEntity>>

    @Transaction
    @Query("SELECT * FROM content_media WHERE content_element = 'exhibitor' AND content_id = :id ORDER BY position ASC")
    abstract fun getByExhibitor(id: Long): Flow<List<ContentMediaDetail>>
    @Transaction
    @Query("SELECT * FROM content_media WHERE content_element = 'product' AND content_id = :id ORDER BY position ASC")
    abstract fun getByProduct(id: Long): Flow<List<ContentMediaDetail>>

    @Transaction
    @Query("SELECT * FROM content_media WHERE content_element = 'exhibitor-event' AND content_id = :id ORDER BY position ASC")
    abstract fun getByExhibitorEvent(id: Long):  Flow<List<ContentMediaDetail>>

    @Query("SELECT * FROM content_media WHERE content_element = 'exhibitor' AND content_id = :id")
    abstract fun getEntityByExhibitor(id: Long): Flow<List<ContentMediaEntity>>

    @Query("SELECT * FROM content_media WHERE content_element = 'product' AND content_id = :id")
    abstract fun getEntityByProduct(id: Long): Flow<List<ContentMediaEntity>>

    @Query("DELETE FROM content_media WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Each id becomes its own bound parameter. An empty list deletes nothing.
     */
    @Query("DELETE FROM content_media WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Transaction
    @Query("SELECT * FROM content_media")
    abstract fun getFavorites(): Flow<List<ContentMediaDetail>>
}
