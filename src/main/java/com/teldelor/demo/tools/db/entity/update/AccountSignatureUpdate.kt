/*
 * Pairs an account id with a non-null signature string.
 */
package com.teldelor.demo.tools.db.entity.update

data class AccountSignatureUpdate(val id: Long, val signature: String)
