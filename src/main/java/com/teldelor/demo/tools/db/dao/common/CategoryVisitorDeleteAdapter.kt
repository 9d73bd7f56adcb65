/*
 * Deletes `visitor_category` rows by primary key, binding only each entity's id.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryVisitorDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<VisitorCategoryEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `visitor_category` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: VisitorCategoryEntity) {
    // The title, flags and limits are not used; only id picks the row.
    statement.bindLong(1, entity.id)
  }
}
