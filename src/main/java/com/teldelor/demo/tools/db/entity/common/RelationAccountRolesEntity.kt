/*
 * Join row linking an account to a role id; the pair is the key, so there are no duplicates.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_account_role", primaryKeys = ["account", "role"])
data class RelationAccountRolesEntity(
    val account: Long,
    val role: Long,
)
