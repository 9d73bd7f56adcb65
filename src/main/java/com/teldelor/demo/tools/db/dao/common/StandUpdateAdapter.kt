/*
 * Rewrites all columns of the stand row with the entity's id, and aborts the statement on a
 * constraint conflict. bind fills seven placeholders: the six SET values in column order, then the
 * id for the WHERE clause.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.StandEntity

class StandUpdateAdapter : EntityDeleteOrUpdateAdapter<StandEntity>() {
  override fun createQuery(): String =
      "UPDATE OR ABORT `stand` SET `id` = ?,`title` = ?,`exhibitor` = ?,`sector` = ?,`hall` = ?,`coord` = ? WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: StandEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // Nullable fields bind SQL NULL when absent.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    val exhibitor = entity.exhibitor
    if (exhibitor == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, exhibitor)
    }
    val sector = entity.sector
    if (sector == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, sector)
    }
    val hall = entity.hall
    if (hall == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, hall)
    }
    val coord = entity.coord
    if (coord == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, coord)
    }
    // The seventh placeholder is the WHERE id, bound from the same id as the first, so the key
    // stays unchanged.
    statement.bindLong(7, entity.id)
  }
}
