/*
 * Sealed, so a when over its implementations needs no else branch.
 */
package com.teldelor.demo.tools.db.entity.common

/** An account as the profile shows it: one of the event's own accounts or an external one. */
sealed interface AccountEntitySealed {
    val id: Long
    val isSpeaker: Boolean
    val isModerator: Boolean
}
