/*
 * Runs each toggle as a coroutine on an IO scope, so the caller returns at once. The SupervisorJob
 * keeps one failed toggle from cancelling the others.
 */
package com.teldelor.demo.tools.db.repository.paged

import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Marks the object in progress, asks the server, then stores the new state (or the old one when the
 * server refused) and clears the flag. The callback gets the state that was stored. [list] holds
 * further ids of the same kind that change with the object (e.g. an exhibitor's team).
 */
class FavouriteRepositoryImpl(
    private val repository: RepositoryUpdate?,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : FavouriteRepository {
    override fun changeFavourite(type: FavouriteType, id: Long, list: List<Long>?, callback: ((Boolean) -> Unit)?) {
        // Without a RepositoryUpdate the call does nothing and the callback never runs.
        val repository = repository ?: return
        scope.launch {
            val ids = listOf(id) + list.orEmpty()
            // Only the main id decides the direction; ids in list follow it whatever their own
            // state is.
            val favourite = !repository.isFavourite(type, id)
            ids.forEach { repository.updateFavourite(type, it, null, true) }
            // E.g. an unfavourited object asks for true; if the server refuses, false is stored
            // again.
            val stored = if (repository.sendFavourite(type, id, favourite)) favourite else !favourite
            ids.forEach { repository.updateFavourite(type, it, stored, false) }
            // The callback runs on the main thread.
            callback?.let { withContext(Dispatchers.Main) { it(stored) } }
        }
    }
}
