/*
 * Rewrites an existing `brand` row from a BrandEntity, using the entity's id both as the new id
 * and as the row to match. With OR ABORT, a constraint violation stops the statement and undoes
 * its changes. If no row has that id, nothing is changed.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.BrandEntity

import androidx.sqlite.SQLiteStatement

public class BrandUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<BrandEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `brand` SET `id` = ?,`name` = ?,`image` = ?,`exhibitor` = ?,`info` = ?,`web` = ?,`signature` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BrandEntity) {
    // Placeholders 1 to 7 feed the SET list in column order, and placeholder 8 feeds the WHERE
    // clause.
    statement.bindLong(1, entity.id)
    val name = entity.name
    // A null name sets the column to NULL rather than keeping the stored value. The same holds for
    // image, exhibitor, info and web.
    if (name == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, name)
    }
    val image = entity.image
    if (image == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, image)
    }
    val exhibitor = entity.exhibitor
    if (exhibitor == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, exhibitor)
    }
    val info = entity.info
    if (info == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, info)
    }
    val web = entity.web
    if (web == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, web)
    }
    statement.bindText(7, entity.signature)
    // The same id is bound a second time for WHERE. For id 7, the row with id 7 is matched and its
    // id is set to 7 again.
    statement.bindLong(8, entity.id)
  }
}
