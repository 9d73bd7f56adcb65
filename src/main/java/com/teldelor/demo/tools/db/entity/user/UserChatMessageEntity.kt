/*
 * Stores chat messages in card_messages keyed by uuid, so the numeric id is optional.
 * readConfirmed lives in the isRead column, and readsendprogress is the column
 * UserChatReadSendProgressUpdate maps its progress to.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "card_messages")
data class UserChatMessageEntity(
    @PrimaryKey val uuid: String,
    val id: Long? = null,
    val sender: String? = null,
    val correspondent: String? = null,
    val text: String? = null,
    val file: String? = null,
    val file_thumb: String? = null,
    val status: String? = null,
    val to_card: String? = null,
    val read: Boolean? = null,
    val sent: Boolean? = null,
    val time: Long? = null,
    val channel: String? = null,
    val readsendprogress: Boolean? = null,
    @ColumnInfo(name = "isRead") val readConfirmed: Boolean? = null,
)
