package com.teldelor.demo.models.session

/** Where a session takes place: online, on site in [location], or both. */
data class SessionLocationContainer(val isOnline: Boolean = false, val isHybrid: Boolean = false, val location: String? = null)
