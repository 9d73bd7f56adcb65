/*
 * Deletes one participant row matched on both the chat id, bound as text, and the account id, so
 * the same account stays in any other chat.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserChatAccountEntity

import androidx.sqlite.SQLiteStatement

internal class UserChatAccountDeleteAdapter : EntityDeleteOrUpdateAdapter<UserChatAccountEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_group_chat_account` WHERE `correspondent_id` = ? AND `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserChatAccountEntity) {
    statement.bindText(1, entity.correspondent)
    statement.bindLong(2, entity.id)
  }
}
