/*
 * Inserts a StandEntity into the stand table, and keeps the existing row unchanged when the insert
 * hits a constraint conflict such as a duplicate id. bind fills the six placeholders in the column
 * order of createQuery, so the two must change together.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.StandEntity

class StandInsertOrIgnoreAdapter : EntityInsertAdapter<StandEntity>() {
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `stand` (`id`,`title`,`exhibitor`,`sector`,`hall`,`coord`) VALUES (?,?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: StandEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // Every field after id is nullable, and each binds SQL NULL when absent.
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
    // coord is text; a NULL coord keeps the stand out of the floor-plan query.
    val coord = entity.coord
    if (coord == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, coord)
    }
  }
}
