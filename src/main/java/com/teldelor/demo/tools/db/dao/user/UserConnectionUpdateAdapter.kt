/*
 * Updates a user_connection row found by id. The same id is bound to both SET and WHERE, so the
 * key is unchanged, and OR ABORT rolls back the statement on a constraint error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import androidx.sqlite.SQLiteStatement

internal class UserConnectionUpdateAdapter : EntityDeleteOrUpdateAdapter<UserConnectionEntity>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_connection` SET `id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserConnectionEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.id)
  }
}
