/*
 * Inserts or overwrites `contact_category` rows. On a key conflict, the stored row is deleted and
 * the entity's id and title are written in its place.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

import androidx.sqlite.SQLiteStatement

public class ContactCategoryInsertReplaceAdapter internal constructor() : EntityInsertAdapter<ContactCategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `contact_category` (`id`,`title`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ContactCategoryEntity) {
    // Bind order matches the column list: id first, then title.
    statement.bindLong(1, entity.id)
    val title = entity.title
    if (title == null) {
      // A null title writes NULL, so a replace can blank out a stored title.
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
  }
}
