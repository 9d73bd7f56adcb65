package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import o2.d_2

/**
 * Deletes by the id key only. The entity's other fields are not read.
 */
internal class UserBrandDeleteAdapter : h_2<UserBrandEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_brand` WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserBrandEntity) {
    statement.t(1, entity.id)
  }
}
