/*
 * Inserts a user_brand id with INSERT OR IGNORE, so an id already stored is skipped quietly
 * instead of raising a constraint error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import androidx.sqlite.SQLiteStatement

internal class UserBrandInsertIgnoreAdapter : EntityInsertAdapter<UserBrandEntity>() {
  protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_brand` (`id`) VALUES (?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserBrandEntity) {
    statement.bindLong(1, entity.id)
  }
}
