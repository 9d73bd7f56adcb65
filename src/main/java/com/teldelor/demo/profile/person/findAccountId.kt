/*
 * Resolves an account id by trying the local id check, then a local barcode lookup, then the
 * external id check, then an external barcode lookup. Null or empty barcodes are skipped.
 */
package com.teldelor.demo.profile.person

suspend fun PersonProfileContentViewModel.findAccountId(accountId: Long, barcode: String?): Long? {
    return repository?.checkAccountId(accountId)
        ?: barcode?.takeIf { it.isNotEmpty() }
            ?.let { repository?.accountIdByBarcode(it) }
        ?: repository?.checkAccountExternalId(accountId)
            ?: barcode?.takeIf { it.isNotEmpty() }
                ?.let { repository?.accountExternalIdByBarcode(barcode) }
}
