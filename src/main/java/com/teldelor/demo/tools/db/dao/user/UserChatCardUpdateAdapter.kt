package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.update.UserChatCardDelete

import o2.d_2

/**
 * SQLite has no boolean column, so isDeleted is stored as 1 or 0. The id fills both SET and WHERE,
 * so the key itself is unchanged.
 */
internal class UserChatCardUpdateAdapter : h_2<UserChatCardDelete>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_chat_card` SET `id` = ?,`local_deleted` = ? WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserChatCardDelete) {
    statement.W(1, entity.id)
    val localDeleted: Int = if (entity.isDeleted) 1 else 0
    statement.t(2, localDeleted.toLong())
    statement.W(3, entity.id)
  }
}
