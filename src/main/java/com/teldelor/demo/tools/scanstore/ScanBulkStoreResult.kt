/*
 * Success when the server answered, ErrorRequest for an error response, Error for a thrown
 * exception.
 */
package com.teldelor.demo.tools.scanstore

/** The outcome of sending all stored scans at once. */
sealed class ScanBulkStoreResult {
    object Success : ScanBulkStoreResult()
    /** The server refused the request, with its message. */
    data class ErrorRequest(val message: String) : ScanBulkStoreResult()
    /** The scans could not be sent: what went wrong. */
    data class Error(val errors: List<*>) : ScanBulkStoreResult()
}
