package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import o2.d_2

/**
 * The same id fills SET and WHERE, so the key is rewritten to itself.
 */
internal class UserConnectionUpdateAdapter : h_2<UserConnectionEntity>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_connection` SET `id` = ? WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserConnectionEntity) {
    statement.t(1, entity.id)
    statement.t(2, entity.id)
  }
}
