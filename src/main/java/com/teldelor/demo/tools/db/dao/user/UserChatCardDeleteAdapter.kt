package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserChatCardEntity

import o2.d_2

/**
 * The key here is text, unlike the numeric keys of the other user tables.
 */
internal class UserChatCardDeleteAdapter : h_2<UserChatCardEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_chat_card` WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserChatCardEntity) {
    statement.W(1, entity.id)
  }
}
