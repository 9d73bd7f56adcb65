/*
 * Loading and Success are singletons, compared by identity; only Error carries text, and data
 * stays null unless given.
 */
package com.teldelor.libraries.utils.networking

/** The result of a request: its [status] and, on success, its [data]. */
data class Resource<out T>(val status: Status, val data: T? = null) {

    sealed class Status {
        object Loading : Status()
        object Success : Status()
        data class Error(val message: String?) : Status()
    }
}
