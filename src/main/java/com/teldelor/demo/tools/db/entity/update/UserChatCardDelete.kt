/*
 * Maps isDeleted to the local_deleted column for the card with this string id.
 */
package com.teldelor.demo.tools.db.entity.update

import androidx.room.ColumnInfo

data class UserChatCardDelete(val id: String, @ColumnInfo(name = "local_deleted") val isDeleted: Boolean)
