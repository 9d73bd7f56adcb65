/*
 * One user_chat_card row per string id, with every other column nullable. local_deleted is the
 * column UserChatCardDelete maps its isDeleted to.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_chat_card")
data class UserChatCardEntity(
    @PrimaryKey val id: String,
    val name: String? = null,
    val channel: String? = null,
    val group_admin: String? = null,
    val group_type: String? = null,
    val logo_uri: String? = null,
    val creator: String? = null,
    val business_id: String? = null,
    val chat_owner_id: String? = null,
    val status: String? = null,
    val local_deleted: Boolean? = null,
    val last_message_time: Long? = null,
)
