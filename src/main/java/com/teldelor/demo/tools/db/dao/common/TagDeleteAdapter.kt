/*
 * Deletes one tag row by primary key; only the entity's id is bound.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.TagEntity

class TagDeleteAdapter : EntityDeleteOrUpdateAdapter<TagEntity>() {
  override fun createQuery(): String = "DELETE FROM `tag` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: TagEntity) {
    statement.bindLong(1, entity.id)
  }
}
