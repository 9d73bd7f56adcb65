/*
 * Writes BrandEntity rows into `brand` with INSERT OR REPLACE. When a row clashes on a key, SQLite
 * deletes the stored row and inserts this one, so every column takes the entity's values. bind
 * fills the seven placeholders in createQuery's column order.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.BrandEntity

import androidx.sqlite.SQLiteStatement

public class BrandInsertReplaceAdapter internal constructor() : EntityInsertAdapter<BrandEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `brand` (`id`,`name`,`image`,`exhibitor`,`info`,`web`,`signature`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BrandEntity) {
    // Indexes 1 to 7 match id, name, image, exhibitor, info, web and signature in the query's
    // column list.
    statement.bindLong(1, entity.id)
    val name = entity.name
    // A null field becomes SQL NULL. After a replace, the row does not keep the older row's value
    // for that column.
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
    // signature has no null branch, so it is always written as text.
    statement.bindText(7, entity.signature)
  }
}
