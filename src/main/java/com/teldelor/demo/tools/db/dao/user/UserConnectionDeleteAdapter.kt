package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import o2.d_2

/**
 * Deletes by id alone. The entity's other fields do not affect which row goes.
 */
internal class UserConnectionDeleteAdapter : h_2<UserConnectionEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_connection` WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserConnectionEntity) {
    statement.t(1, entity.id)
  }
}
