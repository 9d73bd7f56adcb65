/*
 * Declares the scan storage and sync operations: keeping scans with their product ids and question
 * answers, resolving accounts from a scan or a barcode, sending single or batched scans, and
 * updating or deleting stored ones. Members marked suspend must be called from a coroutine; the
 * rest are plain calls.
 */
package com.teldelor.demo.tools.db.scan

import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountEntitySealed
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.helpers.ScanProductsModel
import com.teldelor.demo.tools.db.scan.model.LeadScanRequestModel
import com.teldelor.demo.tools.scanstore.ScanError
import com.teldelor.libraries.utils.networking.ErrorCodes
import com.teldelor.libraries.utils.networking.Resource
import outcome.Outcome

interface ScanRepository {

    suspend fun storeScan(scan: ScanEntity, products: List<Long>, questions: Map<String, Any>) : ScanEntity
    suspend fun requestAccount(scan: ScanEntity) : AccountEntitySealed


    /**
     * A failed lookup is reported through the ErrorCodes side of the returned Outcome.
     */
    suspend fun requestAccountByCode(event: Long, user: Long, token: String, barcode: String) : Outcome<out AccountEntitySealed, ErrorCodes>
    fun checkAccountBy(id: Long?, barcode: String): Boolean

    fun getUndefinedAccounts(coLocatedMode: Boolean): List<Long>
    suspend fun requestUndefinedAccounts(event: Long, user: Long, token: String, sourceList: List<Long>) : List<AccountEntitySealed>
    fun updateAccount(account: ScanEntity.UpdateAccount)
    /**
     * The nullable result covers a scan that has no local row, so callers must handle null.
     */
    fun getLocalScanId(scan: ScanEntity): Long?
    fun updateLocalScan(scan: ScanEntity)

    fun insertScan(scan: ScanEntity, products: List<Long>): Long

    fun insertScanFields(id: Long, list: List<UserScanQuestionFieldEntity>)
    fun insertAccounts(list: List<AccountEntity>)
    fun insertExternalAccounts(list: List<AccountExternalEntity>)
    fun getByScan(rowId: Long): List<Long>
    suspend fun getAllScansFor(event: Long, userId: Long): List<ScanProductsModel>

    fun insertQuestionsField(list: List<UserScanQuestionFieldEntity>)
    /**
     * Unlike storeScan, the questions map here accepts null answers, and a failure comes back as a
     * String inside the Outcome.
     */
    suspend fun sendScanRequest(
        scanOriginal: ScanEntity,
        products: List<Long>,
        questions: Map<String, Any?>
    ): Outcome<ScanEntity, String>

    fun deleteById(event: Long, user: Long, scans: List<Long>)

    fun removeAnyCodeScan(code: String, time: Long)

    /**
     * The batch result is wrapped in Resource, unlike the Outcome used when a single scan is sent.
     */
    suspend fun sendBatchScansRequest(event: Long, userId: Long, token: String, list: List<LeadScanRequestModel>): Resource<List<ScanResponseContainer.SaveScanResponse>>

    fun updateLocalScanState(id: Long, state: ScanError)

}
