/*
 * Inserts a user_connection id with INSERT OR IGNORE, so an id already stored is skipped quietly
 * instead of raising a constraint error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import androidx.sqlite.SQLiteStatement

internal class UserConnectionInsertIgnoreAdapter : EntityInsertAdapter<UserConnectionEntity>() {
  protected override fun createQuery(): String = "INSERT OR IGNORE INTO `user_connection` (`id`) VALUES (?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserConnectionEntity) {
    statement.bindLong(1, entity.id)
  }
}
