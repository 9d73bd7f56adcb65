/*
 * Deletes one user_brand row by binding the entity's id to the only placeholder of a single-row
 * DELETE.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserBrandEntity

import androidx.sqlite.SQLiteStatement

internal class UserBrandDeleteAdapter : EntityDeleteOrUpdateAdapter<UserBrandEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_brand` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserBrandEntity) {
    statement.bindLong(1, entity.id)
  }
}
