/*
 * Stores favourite state per FavouriteType and reads it back, with a send step that subclasses
 * replace. updateFavourite routes each type to its user DAO through userProgressDAO, and
 * isFavourite takes one snapshot of that type's favourites. FavouriteRepositoryImpl calls these in
 * order: isFavourite, updateFavourite with progress on, sendFavourite, then updateFavourite with
 * progress off.
 */
package com.teldelor.demo.tools.db.repository

import com.teldelor.demo.tools.db.AppDatabase
import kotlinx.coroutines.flow.first

/** The kinds of object a user can mark as a favourite; each has its own table and progress table. */
enum class FavouriteType { Account, Product, Session, ExhibitorEvent, Brand, Media, Image }

/**
 * Writes the user's own state. A favourite change is stored in two steps: the progress flag while
 * the server is asked, then the new state with the flag cleared ([updateFavourite]).
 */
open class RepositoryUpdate(private val db: AppDatabase) {
    /** Sets the favourite state of [id] (a null [favorite] keeps it) and its progress flag. */
    fun updateFavourite(type: FavouriteType, id: Long, favorite: Boolean?, progress: Boolean) {
        // Fetched once for the call. Every branch hands it the matching user DAO together with id,
        // favorite and progress.
        val progressDAO = db.userProgressDAO()
        when (type) {
            FavouriteType.Account -> progressDAO.updateAccountConnection(db.userConnectionDAO(), id, favorite, progress)
            FavouriteType.Product -> progressDAO.updateProductConnection(db.userProductDAO(), id, favorite, progress)
            FavouriteType.Session -> progressDAO.updateSessionFavorite(db.userSessionDAO(), id, favorite, progress)
            // ExhibitorEvent passes the session DAO, as Session does, through its own progress
            // method.
            FavouriteType.ExhibitorEvent -> progressDAO.updateExhibitorEventFavorite(db.userSessionDAO(), id, favorite, progress)
            FavouriteType.Brand -> progressDAO.updateBrandConnection(db.userBrandDAO(), id, favorite, progress)
            FavouriteType.Media -> progressDAO.updateMediaFavorite(db.userMediaDAO(), id, favorite, progress)
            FavouriteType.Image -> progressDAO.updateImageFavorite(db.userImageDAO(), id, favorite, progress)
        }
    }

    /**
     * first() takes only the current list from the Flow and stops collecting, so the answer is a
     * one-off snapshot. any() is false on an empty list.
     */
    suspend fun isFavourite(type: FavouriteType, id: Long): Boolean = when (type) {
        FavouriteType.Account -> db.userConnectionDAO().getAll().first().any { it.id == id }
        // Product and session entity ids are Int, hence toLong before comparing; e.g. an Int id 42
        // matches 42L.
        FavouriteType.Product -> db.userProductDAO().getAll().first().any { it.id.toLong() == id }
        // Both types read the same session list, so an id stored under either type answers true
        // for both.
        FavouriteType.Session, FavouriteType.ExhibitorEvent -> db.userSessionDAO().getAll().first().any { it.id.toLong() == id }
        FavouriteType.Brand -> db.userBrandDAO().getAll().first().any { it.id == id }
        FavouriteType.Media -> db.userMediaDAO().getAll().first().any { it.id == id }
        FavouriteType.Image -> db.userImageDAO().getAll().first().any { it.id == id }
    }

    /**
     * Tells the server about the change and answers whether it was taken. The request itself belongs
     * to the networking layer, which overrides this; the base keeps the change on the device.
     */
    open suspend fun sendFavourite(type: FavouriteType, id: Long, favorite: Boolean): Boolean = true
}
