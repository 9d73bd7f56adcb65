package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import o2.d_2

/**
 * The same id fills both placeholders, so the update rewrites the key to itself.
 */
internal class UserBrandUpdateAdapter : h_2<UserBrandEntity>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_brand` SET `id` = ? WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserBrandEntity) {
    statement.t(1, entity.id)
    statement.t(2, entity.id)
  }
}
