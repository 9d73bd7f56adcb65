/*
 * Implements ScanRepository's storage with plain DAO calls: scan rows, products and answers go to
 * the scan database, and accounts go to the app database. storeScan is the main path. It inserts
 * the scan and its products in one transaction, takes the new id, then stores the answers under
 * that id. The remaining methods each forward to one query.
 */
package com.teldelor.demo.tools.db.scan

import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.helpers.ScanProductsModel
import com.teldelor.demo.tools.scanstore.ScanError

/**
 * The stored side of [ScanRepository]: scans with their products and answered questions in the scan
 * database, the scanned accounts in the app database. The requests to the server are left to the
 * networking layer, which extends this class.
 */
abstract class ScanRepositoryStore(private val scanDb: ScanDatabase, private val db: AppDatabase) : ScanRepository {
    /**
     * A getter, so every use asks scanDb for its DAO anew.
     */
    private val scans get() = scanDb.scanDAO()

    override suspend fun storeScan(scan: ScanEntity, products: List<Long>, questions: Map<String, Any>): ScanEntity {
        // copy keeps every field but puts in the id the insert returned, so callers get the stored
        // row.
        val stored = scan.copy(id = insertScan(scan, products))
        // Answers become strings; e.g. "rating" to 5 is stored as name rating with value "5".
        insertScanFields(stored.id, questions.map { (name, value) -> UserScanQuestionFieldEntity(parentId = stored.id, name = name, _value = value.toString()) })
        return stored
    }

    override fun checkAccountBy(id: Long?, barcode: String): Boolean =
        db.accountDAO().accountBy(id, barcode) != null || db.accountExternalDAO().accountBy(id, barcode) != null

    /** Scanned accounts that the app database does not hold (in co-located mode, the external accounts neither). */
    override fun getUndefinedAccounts(coLocatedMode: Boolean): List<Long> = scans.accounts().filter {
        // E.g. scanned accounts [1, 2] with only 1 in the app table give [2]. In co-located mode,
        // 2 is also dropped if the external table holds it.
        db.accountDAO().checkAccountId(it) == null && (!coLocatedMode || db.accountExternalDAO().checkAccountId(it) == null)
    }

    override fun updateAccount(account: ScanEntity.UpdateAccount) = scans.updateAccount(account)
    override fun getLocalScanId(scan: ScanEntity): Long? = scans.localId(scan.event, scan.user, scan.code, scan.time)
    override fun updateLocalScan(scan: ScanEntity) = scans.update(scan)
    override fun insertScan(scan: ScanEntity, products: List<Long>): Long = scans.insert(scan, products)
    /**
     * Every field's parentId is overwritten with id, whatever it held.
     */
    override fun insertScanFields(id: Long, list: List<UserScanQuestionFieldEntity>) = insertQuestionsField(list.map { it.copy(parentId = id) })
    override fun insertAccounts(list: List<AccountEntity>) = db.accountDAO().insert(list)
    override fun insertExternalAccounts(list: List<AccountExternalEntity>) = db.accountExternalDAO().insert(list)
    override fun getByScan(rowId: Long): List<Long> = scans.products(rowId)
    override suspend fun getAllScansFor(event: Long, userId: Long): List<ScanProductsModel> = scans.allFor(event, userId)
    override fun insertQuestionsField(list: List<UserScanQuestionFieldEntity>) = scanDb.scanQuestionFieldDAO().insert(list)
    /**
     * this.scans names the DAO, because the parameter scans shadows it.
     */
    override fun deleteById(event: Long, user: Long, scans: List<Long>) = this.scans.delete(event, user, scans)
    override fun removeAnyCodeScan(code: String, time: Long) = scans.delete(code, time)
    override fun updateLocalScanState(id: Long, state: ScanError) = scans.updateState(id, state)
}
