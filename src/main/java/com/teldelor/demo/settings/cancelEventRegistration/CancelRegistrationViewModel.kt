/*
 * Sends the password to the event's cancel-registration endpoint with the user's token. The
 * outcome goes out through two LiveData: an error message or a success signal.
 */
package com.teldelor.demo.settings.cancelEventRegistration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.launch

/** Cancels the user's registration for the current event on the event's backend, confirmed by the user's password. */
class CancelRegistrationViewModel : ViewModel() {

    private val _errorStatus = MutableLiveData<String?>()
    val cancelRegistrationErrorStatus: LiveData<String?> = _errorStatus
    /**
     * Carries no data; each posted Unit tells the observer that the cancellation went through.
     */
    private val _successStatus = MutableLiveData<Unit>()
    val cancelRegistrationSuccessStatus: LiveData<Unit> = _successStatus

    fun cancelRegistrationOnEvent(password: String) {
        viewModelScope.launch {
            val app = AppDelegate.instance
            // With no current event, the id falls back to -1.
            val answer = ApiSimpleRepository.request<JsonObject>(ApiSimpleRepository.eventUrl(app.event?.id ?: -1, "cancel-registration"),
                JsonObject::class.java, app.userToken, mapOf("password" to password))
            // Every status other than Error is taken as success.
            when (val status = answer.status) {
                is Resource.Status.Error -> _errorStatus.value = status.message
                else -> _successStatus.value = Unit
            }
        }
    }
}
