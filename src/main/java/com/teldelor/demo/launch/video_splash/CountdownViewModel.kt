/*
 * Starts a fixed timer when first created and then posts a one-shot finish value; as a view model
 * it keeps counting across rotation and stops when cleared.
 */
package com.teldelor.demo.launch.video_splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.models.livedata.SingleEventInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Counts the splash's time down and then posts [finish] once. */
class CountdownViewModel : ViewModel() {

    companion object {
        const val SPLASH_MILLIS = 3000L
    }

    private val _finish = MutableLiveData<SingleEventInfo<*>?>()
    val finish: LiveData<SingleEventInfo<*>?> = _finish

    init {
        viewModelScope.launch {
            delay(SPLASH_MILLIS)
            // Wrapped in SingleEventInfo, so an observer that re-subscribes after rotation reads
            // null and does not finish twice.
            _finish.value = SingleEventInfo(Unit)
        }
    }
}
