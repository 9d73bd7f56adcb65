/*
 * Updates the `category` row whose id equals the entity's id, rewriting id, title and parent. OR
 * ABORT stops and rolls back the statement on a constraint violation.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.CategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `category` SET `id` = ?,`title` = ?,`parent` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // A null title clears the stored title; it is not left as it was.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val parent = entity.parent
    if (parent == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, parent)
    }
    // The fourth placeholder is the WHERE id. It repeats entity.id, so the row keeps its key.
    statement.bindLong(4, entity.id)
  }
}
