/*
 * Wraps a profile's load or check as Loading, as Success carrying the data, or as Error with an
 * optional cause.
 */
package com.teldelor.demo.profile.core

/** The state of a profile's load or check: still loading, done with [Success.data], or failed. */
sealed class OperationResult<out T> {
    object Loading : OperationResult<Nothing>()
    data class Success<out T>(val data: T) : OperationResult<T>()
    data class Error<out T>(val error: Throwable?) : OperationResult<T>()
}
