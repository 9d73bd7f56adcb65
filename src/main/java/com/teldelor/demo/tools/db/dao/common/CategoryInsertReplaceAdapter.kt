/*
 * Inserts or overwrites `category` rows. On a key conflict, SQLite removes the stored row and
 * writes the entity's id, title and parent in its place.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.CategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryInsertReplaceAdapter internal constructor() : EntityInsertAdapter<CategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `category` (`id`,`title`,`parent`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // Null title becomes SQL NULL, so a replace can clear a title that was stored before.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val parent = entity.parent
    if (parent == null) {
      // parent is written as NULL when absent, otherwise as an integer.
      statement.bindNull(3)
    } else {
      statement.bindLong(3, parent)
    }
  }
}
