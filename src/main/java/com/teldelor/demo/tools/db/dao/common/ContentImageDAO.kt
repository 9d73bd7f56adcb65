/*
 * Room DAO for content_image rows: it stores images together with their media, reads them by
 * owning object and deletes them by id. Rows are tied to an owner through object_type and
 * object_id. Each reader hard-codes one object_type value and takes the owner id as its argument.
 * Flow results re-emit when the tables they read change. The detail readers sort by position; the
 * entity and model readers have no ORDER BY, so their row order is whatever SQLite returns.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.teldelor.demo.content.model.ContentDBModel
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentImageEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail.ContentImageDetail
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ContentImageDAO : BaseDAOInterface<ContentImageEntity>() {

    /**
     * Both inserts run in one transaction, so a failure while writing the media rolls back the
     * images too. REPLACE overwrites rows whose keys conflict.
     */
    @Transaction
    open fun insert(images: List<ContentImageEntity>, media: List<ContentMediaEntity>) {
        insertImages(images)
        insertMedias(media)
    }

    @Query("SELECT * FROM content_image WHERE id = :id")
    abstract fun get(id: Long): ContentImageDetail
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImages(items: List<ContentImageEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMedias(items: List<ContentMediaEntity>)
    @Query("SELECT * FROM content_image")
    abstract override fun getAll(): Flow<List<ContentImageEntity>>

    @Transaction
    @Query("SELECT * FROM content_image WHERE object_type = 'exhibitor' AND object_id = :id ORDER BY position ASC")
    abstract fun getByExhibitor(id: Long): Flow<List<ContentImageDetail>>
    @Transaction
    @Query("SELECT * FROM content_image WHERE object_type = 'product' AND object_id = :id ORDER BY position ASC")
    abstract fun getByProduct(id: Long): Flow<List<ContentImageDetail>>

    @Transaction
    @Query("SELECT * FROM content_image WHERE object_type = 'exhibitor-event' AND object_id = :id ORDER BY position ASC")
    abstract fun getByExhibitorEvent(id: Long):  Flow<List<ContentImageDetail>>

    /**
     * Filters on object_type 'exhibitor_meta_data' rather than the 'exhibitor' used by
     * getByExhibitor, so the two can return different rows for the same id.
     */
    @Query("SELECT * FROM content_image WHERE object_type = 'exhibitor_meta_data' AND object_id = :id")
    abstract fun getEntityByExhibitor(id: Long):  Flow<List<ContentImageEntity>>

    @Query("SELECT * FROM content_image WHERE object_type = 'product' AND object_id = :id")
    abstract fun getEntityByProduct(id: Long): Flow<List<ContentImageEntity>>

    @Query("DELETE FROM content_image WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one bound parameter per id. An empty list deletes nothing.
     */
    @Query("DELETE FROM content_image WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Transaction
    @Query("SELECT * FROM content_image")
    abstract fun getFavorites(): Flow<List<ContentImageDetail>>
    @Query("SELECT * FROM content_image WHERE object_type = 'exhibitor_meta_data' AND object_id = :id")
    abstract fun getModelByExhibitor(id: Long): Flow<List<ContentDBModel>>
    @Query("SELECT * FROM content_image WHERE object_type = 'exhibitor-event' AND object_id = :id")
    abstract  fun getModelByExhibitorEvent(id: Long): Flow<List<ContentDBModel>>
    @Query("SELECT * FROM content_image WHERE object_type = 'product' AND object_id = :id")
    abstract  fun getModelByProduct(id: Long): Flow<List<ContentDBModel>>
}
