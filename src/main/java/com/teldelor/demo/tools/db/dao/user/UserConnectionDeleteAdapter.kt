/*
 * Deletes one user_connection row by binding the entity's id to the only placeholder of a
 * single-row DELETE.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

import androidx.sqlite.SQLiteStatement

internal class UserConnectionDeleteAdapter : EntityDeleteOrUpdateAdapter<UserConnectionEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_connection` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserConnectionEntity) {
    statement.bindLong(1, entity.id)
  }
}
