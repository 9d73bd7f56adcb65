/*
 * Sends a favourite change to the backend and reports true only when the request's status is
 * Success; any error resource, including one for a missing backend, gives false.
 */
package com.teldelor.demo.tools.request.networking

import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.libraries.utils.networking.Resource

/** The user's own state written to the database and sent to the event's backend. */
class ApiRepositoryUpdate(db: AppDatabase) : RepositoryUpdate(db) {
    override suspend fun sendFavourite(type: FavouriteType, id: Long, favorite: Boolean): Boolean =
        ApiServiceRepository.apiAuthorizedRepository.setFavourite(type.name, id, favorite).status == Resource.Status.Success
}
