/*
 * Holds the launch state as two state flows and the steps that fill them: the splash flag is set
 * by the host, and the event either comes from the event already stored in the app or is fetched
 * from the event directory on first creation. Choosing an event also updates the app-wide event,
 * time zone and translations, and login stores the user parsed from the login page's result.
 */
package com.teldelor.demo.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.StringReader
import java.time.ZoneId

/** The launch flow's state, shared by the launch activity and its screens. */
class LaunchViewModel : ViewModel() {

    /**
     * Starts false; only hideSplash writes it, and nothing sets it back.
     */
    private val _splashHidden = MutableStateFlow(false)
    val splashHidden: StateFlow<Boolean> = _splashHidden

    /**
     * Seeded with the event already stored in the app, which skips the fetch below.
     */
    private val _event = MutableStateFlow(AppDelegate.instance.event)
    /** The event to log in to, from the event directory. */
    val event: StateFlow<EventCorePojo?> = _event

    init {
        // Runs once per view model, so a rotation does not fetch again.
        if (_event.value == null) viewModelScope.launch {
            val events = ApiSimpleRepository().getEvents()
            // Takes the first listed event; a failed or empty response leaves the event null.
            if (events.status == Resource.Status.Success) events.data?.firstOrNull()?.let { chooseEvent(it) }
        }
    }

    fun hideSplash() {
        _splashHidden.value = true
    }

    /**
     * App state is set before the flow emits, so collectors of the new event already find it and
     * its zone in AppDelegate; the zone falls back to the device's when the event has none.
     */
    private fun chooseEvent(event: EventCorePojo) {
        AppDelegate.instance.apply {
            this.event = event
            eventZoneId = event.timeZone ?: ZoneId.systemDefault()
        }
        TranslateManager.getInstance().updateEventId(event.id, event.translateLastUpdate)
        _event.value = event
    }

    /** The login page of the event's web front. */
    fun loginUrl(event: EventCorePojo): String = "${event.webUrl?.trimEnd('/')}/index/login"

    /** Keeps the login's user and token (the login page's result, written in lenient JSON). */
    fun login(json: String) {
        // Lenient reading accepts the relaxed form the page sends, e.g. single-quoted names with
        // '=' as in {'id'=5}.
        val result = EventCorePojo.gson.fromJson<JsonObject>(JsonReader(StringReader(json)).apply { isLenient = true }, JsonObject::class.java)
        // id, token and inactive must all be present: a missing key makes get return null and the
        // read throws.
        val id = result.get("id").asLong
        AppDelegate.instance.apply {
            userId = id
            userToken = result.get("token").asString
            // The new user counts as a person and is activated unless inactive is true; e.g.
            // inactive=false gives isActivated=true.
            user = User(User.Account(id = id, isActivated = !result.get("inactive").asBoolean, account = User.Info(id = id, isPerson = true)))
        }
    }
}
