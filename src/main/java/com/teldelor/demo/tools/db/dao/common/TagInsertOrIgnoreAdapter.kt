/*
 * Inserts a TagEntity and leaves the stored row alone on a constraint conflict such as a duplicate
 * id. bind fills the three placeholders in the column order of createQuery.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.TagEntity

class TagInsertOrIgnoreAdapter : EntityInsertAdapter<TagEntity>() {
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `tag` (`id`,`title`,`image`) VALUES (?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: TagEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // title and image are nullable, and each binds SQL NULL when absent.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val image = entity.image
    if (image == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, image)
    }
  }
}
