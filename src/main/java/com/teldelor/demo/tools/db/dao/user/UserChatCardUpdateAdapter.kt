/*
 * Writes a card's local_deleted flag by id. isDeleted is stored as 1 or 0 because SQLite has no
 * boolean type, and the id goes to both SET and WHERE, so the key stays the same.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.update.UserChatCardDelete

import androidx.sqlite.SQLiteStatement

internal class UserChatCardUpdateAdapter : EntityDeleteOrUpdateAdapter<UserChatCardDelete>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_chat_card` SET `id` = ?,`local_deleted` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserChatCardDelete) {
    statement.bindText(1, entity.id)
    val localDeleted: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(2, localDeleted.toLong())
    statement.bindText(3, entity.id)
  }
}
