package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserChatAccountEntity

import o2.d_2

/**
 * The key is the pair (correspondent_id, id). Removing an account from one chat leaves its
 * membership in other chats.
 */
internal class UserChatAccountDeleteAdapter : h_2<UserChatAccountEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `user_group_chat_account` WHERE `correspondent_id` = ? AND `id` = ?"

  protected override fun bind(statement: d_2, entity: UserChatAccountEntity) {
    statement.W(1, entity.correspondent)
    statement.t(2, entity.id)
  }
}
