/*
 * Loads one session or exhibitor event by id from the repository and publishes each emission into
 * the session state inherited from SessionCommonViewModel, whose init pairs it with exhibitor
 * data. A nested factory passes the constructor arguments through unchanged. Loading starts in
 * init on viewModelScope and keeps collecting until that scope is cancelled.
 */
package com.teldelor.demo.feature.profile.session.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.extension.extendedLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class OnDemandSessionProfileViewModel constructor(
    val sessionId: Long,
    sessionKind: SessionPresentType,
    val title: String?,
    val analytic: AnalyticActionSocket.ViewAction,
    val speaker: Long?,
    private val repository: DbRepository?
) : SessionCommonViewModel(sessionKind) {
    companion object {
        private const val TAG = "OnDemandSessionProfileViewModel"
    }

    /**
     * Any requested class not assignable from this view model makes create throw
     * IllegalStateException through error.
     */
    class ViewModelFactory(
        private val sessionId: Long,
        private val sessionKind: SessionPresentType,
        private val title: String?,
        private val analytic: AnalyticActionSocket.ViewAction,
        private val speaker: Long?,
        private val repository: DbRepository?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(OnDemandSessionProfileViewModel::class.java)) OnDemandSessionProfileViewModel(
                sessionId = sessionId,
                sessionKind = sessionKind,
                title = title,
                analytic = analytic,
                speaker = speaker,
                repository = repository
            ) as T else error("ViewModel Not Found")
    }

    init {
        // collect suspends for as long as the flow lives, so it runs in viewModelScope and stops
        // when the view model is cleared.
        viewModelScope.launch {
            fetchSessionData()
        }
    }

    private suspend fun fetchSessionData() {
        try {
            // A null repository gives a null flow, so session stays null.
            val flow = when (sessionKind) {
                SessionPresentType.Session -> repository?.session(sessionId)
                SessionPresentType.ExhibitorEvent -> repository?.exhibitorEvent(sessionId)
            }

            // Each emission replaces the current session; the StateFlow skips a value equal to the
            // one it holds.
            flow?.collect {
                mSession.value = it
            }
        } catch (e: CancellationException) {
            e.toString()
        } catch (e: Exception) {
            e.extendedLog(TAG, "Error fetching session data")
        }
    }
}
