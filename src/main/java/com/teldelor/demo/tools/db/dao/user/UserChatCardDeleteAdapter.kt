/*
 * Deletes one user_chat_card row by binding the entity's text id to the only placeholder.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserChatCardEntity

import androidx.sqlite.SQLiteStatement

internal class UserChatCardDeleteAdapter : EntityDeleteOrUpdateAdapter<UserChatCardEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_chat_card` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserChatCardEntity) {
    statement.bindText(1, entity.id)
  }
}
