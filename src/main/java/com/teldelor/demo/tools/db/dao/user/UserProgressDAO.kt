/*
 * Stores per-item progress flags in seven tables, one for each item kind, writing only an id per
 * row, and pairs them with favorite changes made through another DAO. Each update method takes
 * that DAO, an id, a nullable favorite and a progress flag, and runs both writes inside its Room
 * transaction. A null favorite leaves the favorite side untouched. Progress is written on every
 * call: true inserts the id and false deletes it.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class UserProgressDAO {

    /**
     * INSERT OR REPLACE keeps one row per id, so setting progress again for an id that is already
     * present changes nothing.
     */
    @Transaction
    @Query("INSERT OR REPLACE INTO user_media_progress (id) VALUES (:id)")
    abstract fun insertMedia(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_image_progress (id) VALUES (:id)")
    abstract fun insertImage(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_account_progress (id) VALUES (:id)")
    abstract fun insertAccount(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_product_progress (id) VALUES (:id)")
    abstract fun insertProduct(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_session_progress (id) VALUES (:id)")
    abstract fun insertSession(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_exhibitor_event_progress (id) VALUES (:id)")
    abstract fun insertExhibitorEventProgress(id: Long)

    @Transaction
    @Query("INSERT OR REPLACE INTO user_product_brand_progress (id) VALUES (:id)")
    abstract fun insertBrand(id: Long)

    /**
     * Each delete does nothing when the id has no row, so clearing progress twice has no further
     * effect.
     */
    @Transaction
    @Query("DELETE FROM user_media_progress WHERE id = :id")
    abstract fun deleteMedia(id: Long)

    @Transaction
    @Query("DELETE FROM user_image_progress WHERE id = :id")
    abstract fun deleteImage(id: Long)

    @Transaction
    @Query("DELETE FROM user_account_progress WHERE id = :id")
    abstract fun deleteAccount(id: Long)

    @Transaction
    @Query("DELETE FROM user_product_progress WHERE id = :id")
    abstract fun deleteProduct(id: Long)

    @Transaction
    @Query("DELETE FROM user_session_progress WHERE id = :id")
    abstract fun deleteSession(id: Long)

    @Transaction
    @Query("DELETE FROM user_exhibitor_event_progress WHERE id = :id")
    abstract fun deleteExhibitorEventProgress(id: Long)

    @Transaction
    @Query("DELETE FROM user_product_brand_progress WHERE id = :id")
    abstract fun deleteBrand(id: Long)

    /**
     * Example: favorite = null and progress = true only inserts the id into user_media_progress.
     * favorite = false and progress = false deletes the id through userMediaDAO and also from
     * user_media_progress.
     */
    @Transaction
    open fun updateMediaFavorite(userMediaDAO: UserMediaDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                userMediaDAO.insert(id)
            } else {
                userMediaDAO.delete(id)
            }
        }
        if (progress) {
            insertMedia(id)
        } else {
            deleteMedia(id)
        }
    }

    /**
     * Handles the favorite the same way as media, using userImageDAO, and writes progress to
     * user_image_progress.
     */
    @Transaction
    open fun updateImageFavorite(userImageDAO: UserImageDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                userImageDAO.insert(id)
            } else {
                userImageDAO.delete(id)
            }
        }
        if (progress) {
            insertImage(id)
        } else {
            deleteImage(id)
        }
    }

    /**
     * productDao.insert is INSERT OR REPLACE on user_product, so marking a product as a favorite
     * twice still leaves one row; progress goes to user_product_progress.
     */
    @Transaction
    open fun updateProductConnection(productDao: UserProductDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                productDao.insert(id)
            } else {
                productDao.delete(id)
            }
        }
        if (progress) {
            insertProduct(id)
        } else {
            deleteProduct(id)
        }
    }

    /**
     * Writes the favorite through the connection DAO's insertAccount and deleteAccount, and writes
     * progress to user_account_progress.
     */
    @Transaction
    open fun updateAccountConnection(userConnectionDAO: UserConnectionDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                userConnectionDAO.insertAccount(id)
            } else {
                userConnectionDAO.deleteAccount(id)
            }
        }
        if (progress) {
            insertAccount(id)
        } else {
            deleteAccount(id)
        }
    }

    /**
     * Writes the favorite through userSessionDAO's insert and delete, and writes progress to
     * user_session_progress.
     */
    @Transaction
    open fun updateSessionFavorite(userSessionDAO: UserSessionDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                userSessionDAO.insert(id)
            } else {
                userSessionDAO.delete(id)
            }
        }
        if (progress) {
            insertSession(id)
        } else {
            deleteSession(id)
        }
    }

    /**
     * Writes the favorite through the passed DAO's insert and delete, and writes progress to
     * user_exhibitor_event_progress.
     */
    @Transaction
    open fun updateExhibitorEventFavorite(userExhibitorEventDAO: UserSessionDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                userExhibitorEventDAO.insert(id)
            } else {
                userExhibitorEventDAO.delete(id)
            }
        }
        if (progress) {
            insertExhibitorEventProgress(id)
        } else {
            deleteExhibitorEventProgress(id)
        }
    }

    /**
     * Writes the favorite through the passed brand DAO, and writes progress to
     * user_product_brand_progress.
     */
    @Transaction
    open fun updateBrandConnection(dao: UserBrandDAO, id: Long, favorite: Boolean?, progress: Boolean) {
        if (favorite != null) {
            if (favorite) {
                dao.insert(id)
            } else {
                dao.delete(id)
            }
        }
        if (progress) {
            insertBrand(id)
        } else {
            deleteBrand(id)
        }
    }
}
