/*
 * Maps progress to the readsendprogress column and keeps isRead by name, for the message with this
 * uuid.
 */
package com.teldelor.demo.tools.db.entity.update

import androidx.room.ColumnInfo

data class UserChatReadSendProgressUpdate(val uuid: String, @ColumnInfo(name = "readsendprogress") val progress: Boolean, val isRead: Boolean)
