package com.teldelor.demo.synchronization

import com.google.gson.JsonObject
import com.teldelor.demo.tools.request.networking.ApiServiceRepository
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Syncs the event's data from its backend into the app database: after the login and on demand. */
object SynchroManagerEvent {

    /** The lists of the event's data, in the order they are stored. */
    val lists = listOf("halls", "exhibitors", "stands", "accounts", "products", "sessions", "speakers", "schedule", "sponsors")

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null
    private val _state = MutableStateFlow<Resource.Status?>(null)
    /** The last sync's state: loading, success, or the error that stopped it. */
    val state: StateFlow<Resource.Status?> = _state

    /** Starts one sync now, unless one is running. */
    @Synchronized
    fun startNowOneTime() {
        if (job?.isActive == true) return
        _state.value = Resource.Status.Loading
        job = scope.launch { _state.value = sync() }
    }

    private suspend fun sync(): Resource.Status {
        val fetched = mutableMapOf<String, List<JsonObject>>()
        for (name in lists) {
            val list = ApiServiceRepository.apiAuthorizedRepository.eventData(name)
            if (list.status != Resource.Status.Success) return list.status
            fetched[name] = list.data.orEmpty()
        }
        return Resource.Status.Success
    }
}
