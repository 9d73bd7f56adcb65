package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.user.UserChatMessageEntity

/**
 * Deletes one card_messages row per entity, matched by uuid; a uuid with no row deletes nothing.
 */
internal class UserMessageDeletionAdapter : EntityDeleteOrUpdateAdapter<UserChatMessageEntity>() {
    override fun createQuery(): String = "DELETE FROM `card_messages` WHERE `uuid` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserChatMessageEntity) {
        statement.bindText(1, entity.uuid)
    }
}
