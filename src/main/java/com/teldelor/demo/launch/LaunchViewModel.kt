package com.teldelor.demo.launch

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The launch flow's state, shared by the launch activity and its screens. */
class LaunchViewModel : ViewModel() {

    private val _splashHidden = MutableStateFlow(false)
    val splashHidden: StateFlow<Boolean> = _splashHidden
}
