/*
 * Room entity for external_account rows keyed by id. It has no speaker or moderator columns, so
 * both flags are fixed at false.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "external_account")
data class AccountExternalEntity(
    @PrimaryKey override val id: Long,
    val code: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val company: String? = null,
    val email: String? = null,
) : AccountEntitySealed {
    override val isSpeaker: Boolean get() = false
    override val isModerator: Boolean get() = false
}
