/*
 * Deletes `category` rows by primary key; each entity passed in removes the row with the same id.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.CategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `category` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    // Only id is bound, so title and parent are ignored when deleting.
    statement.bindLong(1, entity.id)
  }
}
