/*
 * Updates the `contact_category` row matching the entity's id, rewriting id and title. OR ABORT
 * undoes the statement on a constraint violation, and a missing id changes nothing.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

import androidx.sqlite.SQLiteStatement

public class ContactCategoryUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ContactCategoryEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `contact_category` SET `id` = ?,`title` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ContactCategoryEntity) {
    statement.bindLong(1, entity.id)
    val title = entity.title
    // A null title sets the column to NULL rather than keeping the old value.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    // The third placeholder is the WHERE id, bound to the same entity.id as the first, so the key
    // does not change.
    statement.bindLong(3, entity.id)
  }
}
