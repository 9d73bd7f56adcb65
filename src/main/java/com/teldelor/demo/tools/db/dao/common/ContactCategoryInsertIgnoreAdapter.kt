/*
 * Inserts ContactCategoryEntity rows into `contact_category`. A row that conflicts on a key is
 * skipped and the stored row is kept.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

import androidx.sqlite.SQLiteStatement

public class ContactCategoryInsertIgnoreAdapter internal constructor() : EntityInsertAdapter<ContactCategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `contact_category` (`id`,`title`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ContactCategoryEntity) {
    // Positions follow createQuery: 1 is id and 2 is title.
    statement.bindLong(1, entity.id)
    val title = entity.title
    if (title == null) {
      // A null title is stored as SQL NULL.
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
  }
}
