/*
 * Links a correspondent string to an account id. The pair is the key, so each link exists only
 * once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "user_group_chat_account", primaryKeys = ["correspondent_id", "id"])
data class UserChatAccountEntity(
    @ColumnInfo(name = "correspondent_id") val correspondent: String,
    val id: Long,
)
