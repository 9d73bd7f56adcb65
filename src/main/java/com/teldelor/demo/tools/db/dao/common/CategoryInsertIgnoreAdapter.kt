/*
 * Inserts CategoryEntity rows into `category` with INSERT OR IGNORE. A row that conflicts on a key
 * is skipped and the stored row stays as it was.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.CategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryInsertIgnoreAdapter internal constructor() : EntityInsertAdapter<CategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `category` (`id`,`title`,`parent`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // A null title is stored as SQL NULL.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val parent = entity.parent
    if (parent == null) {
      // A null parent is stored as NULL; otherwise the parent is bound as an integer id value.
      statement.bindNull(3)
    } else {
      statement.bindLong(3, parent)
    }
  }
}
