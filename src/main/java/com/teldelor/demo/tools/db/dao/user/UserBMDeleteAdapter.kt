/*
 * Binds a bookmark entity's id into a single-row DELETE on user_bm, which Room runs when that
 * entity is deleted.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserBMEntity

import androidx.sqlite.SQLiteStatement

internal class UserBMDeleteAdapter : EntityDeleteOrUpdateAdapter<UserBMEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_bm` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserBMEntity) {
    statement.bindLong(1, entity.id)
  }
}
