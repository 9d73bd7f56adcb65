/*
 * Deletes one user_sns row by primary key; only the entity's id is bound.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.user.UserSNSEntity

class UserSNSDeleteAdapter : EntityDeleteOrUpdateAdapter<UserSNSEntity>() {
  override fun createQuery(): String = "DELETE FROM `user_sns` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: UserSNSEntity) {
    statement.bindLong(1, entity.id)
  }
}
