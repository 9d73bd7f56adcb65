/*
 * Rewrites title and image of the tag row with the entity's id, and aborts on a constraint
 * conflict. The fourth placeholder, the WHERE id, takes the same id as the first.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.TagEntity

class TagUpdateAdapter : EntityDeleteOrUpdateAdapter<TagEntity>() {
  override fun createQuery(): String =
      "UPDATE OR ABORT `tag` SET `id` = ?,`title` = ?,`image` = ? WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: TagEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // title and image bind SQL NULL when absent.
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
    // Matching on the id already bound first keeps the row's key unchanged.
    statement.bindLong(4, entity.id)
  }
}
