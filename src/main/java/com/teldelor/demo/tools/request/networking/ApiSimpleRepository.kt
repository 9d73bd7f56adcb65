/*
 * Holds the single HTTP path of the app's event requests: eventUrl places a path under the chosen
 * event's backend, and request runs the call on Dispatchers.IO and turns every outcome into a
 * Resource. The instance methods send no token; ApiServiceRepository and the scan repository reuse
 * the companion functions with one.
 */
package com.teldelor.demo.tools.request.networking

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

/** Requests to the event platform that need no login: the event directory and the translations. */
class ApiSimpleRepository {

    /** The events of the directory that the app's settings name. */
    suspend fun getEvents(): Resource<List<EventCorePojo>> =
        AppDelegate.instance.commonSettings.eventsUrl?.let { request(it.toHttpUrl(), object : TypeToken<List<EventCorePojo>>() {}.type) }
            ?: Resource(Resource.Status.Error("no event directory"))

    /** The event's texts in [lang], by translation key. */
    suspend fun getTranslateDictionary(eventId: Long, lang: String): Resource<Map<String, String>> =
        request(eventUrl(eventId, "translations")?.newBuilder()?.addQueryParameter("lang", lang)?.build(),
            object : TypeToken<Map<String, String>>() {}.type)

    companion object {
        // One client for all requests, so they share its connection pool and threads.
        val client = OkHttpClient()

        /** `<backend>/events/<id>/<path>` of the current event's backend, null while no event is chosen. */
        fun eventUrl(eventId: Long, path: String): HttpUrl? =
            AppDelegate.instance.event?.apiUrl?.toHttpUrl()?.newBuilder()?.addPathSegments("events/$eventId/$path")?.build()

        /** GETs [url] (POSTs [body] as JSON) and reads the answer as [type]; a failure is an error resource with the platform's error text. */
        suspend fun <T> request(url: HttpUrl?, type: Type, token: String? = null, body: Any? = null): Resource<T> = withContext(Dispatchers.IO) {
            // A null URL (no event or no backend address) ends here without a network call.
            if (url == null) return@withContext Resource(Resource.Status.Error("no backend"))
            val request = Request.Builder().url(url).apply {
                token?.let { header("Authorization", "Bearer $it") }
                // Serialised with the same Gson as the answers, so requests and responses share
                // its adapters.
                body?.let { post(EventCorePojo.gson.toJson(it).toRequestBody("application/json".toMediaType())) }
            }.build()
            try {
                // use closes the response after reading. An error's text is the JSON "error"
                // field, e.g. {"error":"expired"} gives expired; otherwise it is the raw body.
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // An empty successful body gives Success with null data, since Gson reads
                    // empty text as null; text that does not parse throws and lands in the catch.
                    if (response.isSuccessful) Resource(Resource.Status.Success, EventCorePojo.gson.fromJson<T>(text, type))
                    else Resource(Resource.Status.Error(runCatching { JsonParser.parseString(text).asJsonObject["error"].asString }.getOrDefault(text)))
                }
            } catch (e: Exception) {
                // Network and parse failures alike become an error carrying the exception's
                // message, which may be null.
                Resource(Resource.Status.Error(e.message))
            }
        }
    }
}
