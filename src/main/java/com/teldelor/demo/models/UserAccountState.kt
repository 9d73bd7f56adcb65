/*
 * Wraps a possibly absent account; no account counts as not rejected.
 */
package com.teldelor.demo.models

/** The account state of the signed-in user. */
data class UserAccountState(val account: User.Account?) {
    val isEmpty: Boolean get() = account == null
    val isRejected: Boolean get() = account?.isRejected == true
}
