package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import o2.d_2

/**
 * Inserting an id that already exists is skipped without raising a conflict.
 */
internal class UserConnectionInsertIgnoreAdapter : j_2<UserConnectionEntity>() {
  protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_connection` (`id`) VALUES (?)"

  protected override fun bind(statement: d_2, entity: UserConnectionEntity) {
    statement.t(1, entity.id)
  }
}
