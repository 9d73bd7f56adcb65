/*
 * Deletes one user_blocked_time row by binding the entity's id to the single placeholder; SQLite
 * placeholders count from 1.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity

import androidx.sqlite.SQLiteStatement

internal class UserBlockedTimeDeleteAdapter : EntityDeleteOrUpdateAdapter<UserBlockedTimeEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_blocked_time` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserBlockedTimeEntity) {
    statement.bindLong(1, entity.id)
  }
}
