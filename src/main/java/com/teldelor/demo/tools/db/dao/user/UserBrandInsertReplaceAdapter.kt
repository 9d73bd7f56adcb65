package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import o2.d_2

/**
 * Inserting an id that already exists replaces the stored row instead of failing.
 */
internal class UserBrandInsertReplaceAdapter : j_2<UserBrandEntity>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_brand` (`id`) VALUES (?)"

  protected override fun bind(statement: d_2, entity: UserBrandEntity) {
    statement.t(1, entity.id)
  }
}
