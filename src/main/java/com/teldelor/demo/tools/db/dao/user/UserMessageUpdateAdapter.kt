/*
 * Updates the read and send-progress flags of the card_messages row whose uuid matches the entity.
 * The uuid is bound to both the SET and WHERE slots, so the key is rewritten to itself and stays
 * unchanged.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.update.UserChatReadSendProgressUpdate

internal class UserMessageUpdateAdapter : EntityDeleteOrUpdateAdapter<UserChatReadSendProgressUpdate>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `card_messages` SET `uuid` = ?,`readsendprogress` = ?,`isRead` = ? WHERE `uuid` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserChatReadSendProgressUpdate) {
        statement.bindText(1, entity.uuid)
        // Each Boolean is stored as 1 or 0.
        statement.bindLong(2, if (entity.progress) 1L else 0L)
        statement.bindLong(3, if (entity.isRead) 1L else 0L)
        statement.bindText(4, entity.uuid)
    }
}
