package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserBMEntity

import o2.d_2

/**
 * Matches on the id key only. No other entity field takes part in the delete.
 */
internal class UserBMDeleteAdapter : h_2<UserBMEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_bm` WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserBMEntity) {
    statement.t(1, entity.id)
  }
}
