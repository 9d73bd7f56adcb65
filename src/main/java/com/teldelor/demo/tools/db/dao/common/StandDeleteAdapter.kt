/*
 * Deletes one stand row by primary key; only the id is bound, and all other fields are ignored.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.StandEntity

class StandDeleteAdapter : EntityDeleteOrUpdateAdapter<StandEntity>() {
  override fun createQuery(): String = "DELETE FROM `stand` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: StandEntity) {
    statement.bindLong(1, entity.id)
  }
}
