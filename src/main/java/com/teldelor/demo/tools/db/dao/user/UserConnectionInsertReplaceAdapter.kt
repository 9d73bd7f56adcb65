/*
 * Inserts a user_connection id with INSERT OR REPLACE, so a clashing row is deleted and written
 * again rather than skipped or raising an error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import androidx.sqlite.SQLiteStatement

internal class UserConnectionInsertReplaceAdapter : EntityInsertAdapter<UserConnectionEntity>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_connection` (`id`) VALUES (?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserConnectionEntity) {
    statement.bindLong(1, entity.id)
  }
}
