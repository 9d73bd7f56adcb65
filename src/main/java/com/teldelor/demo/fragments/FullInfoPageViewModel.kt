/*
 * Holds the state for a full-info page: the menu description it shows, a progress flag exposed as
 * a read-only StateFlow, and a one-time anchor event. The nested factory reads the anchor from the
 * fragment arguments and passes it, with the description, to the constructor.
 */
package com.teldelor.demo.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.models.menu.CustomBlockMenuDescription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FullInfoPageViewModel(menuDescription: CustomBlockMenuDescription, anchor: String?) : ViewModel() {

    var info = menuDescription
        private set

    private val _progress = MutableStateFlow(false)
    val progress: StateFlow<Boolean> = _progress.asStateFlow()
    val anchorEvent = SingleEventInfo<String?>(anchor)

    /**
     * Sets the flag from a coroutine in viewModelScope, so collectors of progress receive only the
     * latest value.
     */
    fun showProgress(show: Boolean) {
        viewModelScope.launch {
            _progress.value = show
        }
    }

    class Factory(
        private var arguments: Bundle?,
        private val menuDescription: CustomBlockMenuDescription
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val anchor = arguments?.getString(FullInfoPageFragment.ARG_ANCHOR)
            // The bundle is cleared after the first create, so any later create from this factory
            // gets a null anchor.
            arguments = null

            // A requested class that is neither this view model nor one of its supertypes makes
            // create throw.
            if (modelClass.isAssignableFrom(FullInfoPageViewModel::class.java)) {
                return FullInfoPageViewModel(menuDescription, anchor) as T
            }
            throw IllegalArgumentException("ViewModel Not Found")
        }
    }

}
