/*
 * Room queries on `user_image`, whose rows are addressed only by id. They cover deletes by a
 * single id or a batch of ids, an insert-or-replace by id, and a Flow of the whole table that
 * overrides the `BaseDAOInterface` member.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Query
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserImageEntity

@Dao
abstract class UserImageDAO : BaseDAOInterface<UserImageEntity>() {
    @Query("DELETE FROM user_image WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id, so an empty list matches no rows and
     * deletes nothing.
     */
    @Query("DELETE FROM user_image WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)

    /**
     * If the id is already present, the old row is removed and a new one is written.
     */
    @Query("INSERT OR REPLACE INTO user_image (id) VALUES (:id)")
    abstract fun insert(id: Long)

    /**
     * The Flow emits a new list each time `user_image` changes.
     */
    @Query("SELECT * FROM user_image")
    abstract override fun getAll(): Flow<List<UserImageEntity>>
}
