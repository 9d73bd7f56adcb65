/*
 * Updates a user_brand row found by id. The same id is bound to both the SET and WHERE
 * placeholders, so the key stays unchanged, and OR ABORT rolls back the statement on a constraint
 * error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import androidx.sqlite.SQLiteStatement

internal class UserBrandUpdateAdapter : EntityDeleteOrUpdateAdapter<UserBrandEntity>() {
  protected override fun createQuery(): String = "UPDATE OR ABORT `user_brand` SET `id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserBrandEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.id)
  }
}
