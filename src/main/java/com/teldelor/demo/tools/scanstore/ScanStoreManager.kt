/*
 * Runs one upload on its own IO scope: it reads the stored scans, posts them as one batch with
 * empty question maps, then writes the server id and sent state back to each scan that an answer
 * matches. Every outcome, a thrown exception included, reaches the callback on the main thread.
 */
package com.teldelor.demo.tools.scanstore

import com.teldelor.demo.tools.db.scan.ScanRepository
import com.teldelor.demo.tools.db.scan.model.LeadScanRequestModel
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Sends the user's stored badge scans to the event's backend and marks the answered ones as sent. */
class ScanStoreManager(private val repository: ScanRepository, private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {

    /** Sends every stored scan of [eventId] by [userId]; [callback] gets the outcome on the main thread, null without a login. */
    fun resendAllScans(eventId: Long, userId: Long?, userToken: String?, callback: (ScanBulkStoreResult?) -> Unit) {
        scope.launch {
            val result = if (userId == null || userToken == null) null else try {
                val scans = repository.getAllScansFor(eventId, userId)
                val sent = repository.sendBatchScansRequest(eventId, userId, userToken,
                    scans.map { LeadScanRequestModel(it.scan.code, it.scan.time, it.products, emptyMap()) })
                when (val status = sent.status) {
                    is Resource.Status.Error -> ScanBulkStoreResult.ErrorRequest(status.message.orEmpty())
                    else -> {
                        // Any status but Error counts as success. An answer matches the first scan
                        // with its code and, when it has a time, that time: for scans A@100 and
                        // A@200, an answer (5, A, 200) marks the second. Answers with no match are
                        // skipped.
                        sent.data.orEmpty().forEach { answer ->
                            scans.firstOrNull { it.scan.code == answer.code && (answer.time == null || it.scan.time == answer.time) }
                                ?.let { repository.updateLocalScan(it.scan.copy(scanId = answer.id, sent = true, state = ScanError.None)) }
                        }
                        ScanBulkStoreResult.Success
                    }
                }
            } catch (e: Exception) {
                // A failed read or write, or an exception from the request, ends the whole run
                // here; scans already updated stay updated.
                ScanBulkStoreResult.Error(listOf(e.message ?: e.toString()))
            }
            withContext(Dispatchers.Main) { callback(result) }
        }
    }
}
