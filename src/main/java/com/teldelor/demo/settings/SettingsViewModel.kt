/*
 * Resends all stored scans for the current event and turns the outcome into a one-shot title and
 * message pair for the screen to show. startScanSync reads the event id, user id and token from
 * the shared AppDelegate and hands them to the scan store manager. The manager's callback sends
 * the result to handleResult, which posts to syncResultStr from viewModelScope.
 */
package com.teldelor.demo.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.tools.scanstore.ScanBulkStoreResult
import com.teldelor.libraries.utils.extension.asLiveData
import com.teldelor.libraries.utils.extension.weak
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {

    companion object {
        private const val TAG = "SettingsViewModel"
    }

    /**
     * Shared instance that supplies the current event, the user credentials and the scan store
     * manager.
     */
    val appDelegate = AppDelegate.getInstance()

    /**
     * The pair's first value is the action label (success or error) and the second is the detail
     * message; SingleEventInfo wraps each posting.
     */
    private val _syncResultStr = MutableLiveData<SingleEventInfo<Pair<AppString, AppString>>>()
    val syncResultStr = _syncResultStr.asLiveData()

    /**
     * A null result posts nothing. Setting the value inside viewModelScope keeps the post on the
     * main dispatcher even if the callback arrives on another thread.
     */
    private fun handleResult(resendResult: ScanBulkStoreResult?) {
        viewModelScope.launch {
            if (resendResult != null) {
                _syncResultStr.value = when (resendResult) {
                    is ScanBulkStoreResult.Success -> {
                        SingleEventInfo(AppString.Resources(R.string.action_success) to AppString.Resources(R.string.dialog_message_text_scan_synced))
                    }
                    is ScanBulkStoreResult.ErrorRequest -> {
                        // A request error shows the text carried by the result as is, not a
                        // resource string.
                        SingleEventInfo(AppString.Resources(R.string.action_error) to AppString.Text(resendResult.message))
                    }
                    is ScanBulkStoreResult.Error -> {
                        SingleEventInfo(AppString.Resources(R.string.action_error) to AppString.Resources(R.string.dialog_message_text_smth_went_wrong))
                    }
                }
            }
        }
    }

    fun startScanSync() {
        viewModelScope.launch {
            // With no current event or a null id, no resend starts and nothing is ever posted.
            appDelegate.event?.id?.let { eventId ->
                // weak reference so the pending resend does not keep the view model alive
                val weakSelf by weak(this@SettingsViewModel)
                appDelegate.scanStoreManager.resendAllScans(
                        eventId = eventId,
                        userId = appDelegate.userId,
                        userToken = appDelegate.userToken
                ) { weakSelf?.handleResult(it) }
            }
        }
    }
}
