/*
 * Uploads the stored scans in one request: sendBatchScansRequest posts the list as JSON to the
 * event's scans path with the user's token and reads the answer as a list of SaveScanResponse. The
 * database side comes from ScanRepositoryStore; ScanStoreManager calls this upload and matches the
 * answers back to local scans.
 */
package com.teldelor.demo.tools.scanstore

import com.google.gson.reflect.TypeToken
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.common.AccountEntitySealed
import com.teldelor.demo.tools.db.scan.ScanDatabase
import com.teldelor.demo.tools.db.scan.ScanEntity
import com.teldelor.demo.tools.db.scan.ScanRepositoryStore
import com.teldelor.demo.tools.db.scan.ScanResponseContainer
import com.teldelor.demo.tools.db.scan.model.LeadScanRequestModel
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository
import com.teldelor.libraries.utils.networking.ErrorCodes
import com.teldelor.libraries.utils.networking.Resource
import outcome.Outcome

/** The app's scan repository: the stored scans (ScanRepositoryStore) and their upload to the event's backend. */
class ScanRepositoryApi(scanDb: ScanDatabase, db: AppDatabase) : ScanRepositoryStore(scanDb, db) {

    /**
     * A missing backend, an error response or a parse failure all come back as an error Resource,
     * never as an exception.
     */
    override suspend fun sendBatchScansRequest(event: Long, userId: Long, token: String, list: List<LeadScanRequestModel>): Resource<List<ScanResponseContainer.SaveScanResponse>> =
        ApiSimpleRepository.request(ApiSimpleRepository.eventUrl(event, "scans"),
            object : TypeToken<List<ScanResponseContainer.SaveScanResponse>>() {}.type, token, list)

    // The single-scan and account requests have no caller in the app.
    override suspend fun sendScanRequest(scanOriginal: ScanEntity, products: List<Long>, questions: Map<String, Any?>): Outcome<ScanEntity, String> = TODO("no caller")
    override suspend fun requestAccount(scan: ScanEntity): AccountEntitySealed = TODO("no caller")
    override suspend fun requestAccountByCode(event: Long, user: Long, token: String, barcode: String): Outcome<out AccountEntitySealed, ErrorCodes> = TODO("no caller")
    override suspend fun requestUndefinedAccounts(event: Long, user: Long, token: String, sourceList: List<Long>): List<AccountEntitySealed> = TODO("no caller")
}
