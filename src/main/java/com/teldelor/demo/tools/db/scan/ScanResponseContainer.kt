/*
 * Holds one saved scan's server answer: id, code and time, all nullable.
 */
package com.teldelor.demo.tools.db.scan

/** The server's answers to sent scans. */
class ScanResponseContainer {
    data class SaveScanResponse(val id: Long?, val code: String?, val time: Long?)
}
