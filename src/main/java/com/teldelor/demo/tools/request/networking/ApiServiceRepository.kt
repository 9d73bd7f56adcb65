/*
 * Builds the logged-in user's requests: each method puts a path under the current event, adds the
 * user's token and hands it to ApiSimpleRepository.request, which answers with a Resource rather
 * than throwing. setFavourite posts its map as a JSON body; the others are GETs.
 */
package com.teldelor.demo.tools.request.networking

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.db.pojo.AccountPojo
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository.Companion.eventUrl
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository.Companion.request
import com.teldelor.libraries.utils.networking.Resource

/** The event platform's requests on behalf of the logged-in user (their token from [AppDelegate]). */
object ApiServiceRepository {

    val apiAuthorizedRepository = ApiAuthorizedRepository()

    class ApiAuthorizedRepository {
        // Getters, not stored values: each request reads the current app instance, event and
        // token, so a new login or event applies from the next call.
        private val app get() = AppDelegate.instance
        // -1 never reaches a URL: with no event, eventUrl is null too and the request answers "no
        // backend".
        private val eventId get() = app.event?.id ?: -1

        /** The account whose badge carries [code]. */
        suspend fun personByBarcode(code: String): Resource<AccountPojo> =
            request(eventUrl(eventId, "person/$code"), AccountPojo::class.java, app.userToken)

        /** One list of the event's data (exhibitors, accounts, sessions, ...), as JSON objects. */
        suspend fun eventData(name: String): Resource<List<JsonObject>> =
            request(eventUrl(eventId, "data/$name"), object : TypeToken<List<JsonObject>>() {}.type, app.userToken)

        /** Marks [id] of [type] as the user's favourite or not; answers the user's favourites. */
        suspend fun setFavourite(type: String, id: Long, favorite: Boolean): Resource<List<JsonObject>> =
            request(eventUrl(eventId, "favourites"), object : TypeToken<List<JsonObject>>() {}.type, app.userToken,
                mapOf("type" to type, "id" to id, "favorite" to favorite))
    }
}
