/*
 * Nests the signed-in user's data: the user holds an account, which holds the person info and an
 * optional exhibitor link.
 */
package com.teldelor.demo.models

/** The signed-in user of the event. */
data class User(
    val account: Account? = null,
    val userMemberChatsEnabled: Boolean = false,
    val userMemberMeetingsEnabled: Boolean = false
) {
    /**
     * Null when no account is set.
     */
    val accountId: Long? get() = account?.id

    data class Account(
        val id: Long = 0,
        val isActivated: Boolean = false,
        val isRejected: Boolean = false,
        val account: Info = Info(),
        val exhibitor: Exhibitor? = null
    ) {
        /**
         * Read from the nested info, so it follows that object.
         */
        val isPerson: Boolean get() = account.isPerson
    }

    data class Info(val id: Long = 0, val isPerson: Boolean = false, val gdpr: Boolean = false)

    data class Exhibitor(val exhibitor: Info? = null)
}
