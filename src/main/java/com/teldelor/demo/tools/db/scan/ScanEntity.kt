/*
 * Holds one scan row; sent starts false and state starts as ScanError.None.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.teldelor.demo.tools.scanstore.ScanError

/** A lead scan stored on the device until the server has it: [id] is local, [scanId] the server's. */
@Entity(tableName = "scan")
data class ScanEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val event: Long,
    val user: Long,
    val code: String,
    val time: Long,
    val account: Long? = null,
    val scanId: Long? = null,
    val sent: Boolean = false,
    val state: ScanError = ScanError.None,
) {
    /**
     * Partial row for ScanDAO.updateAccount: id selects the scan and account replaces its account,
     * null included.
     */
    data class UpdateAccount(val id: Long, val account: Long?)
}
