/*
 * Deletes `contact_category` rows by primary key, one per entity passed in.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.ContactCategoryEntity

import androidx.sqlite.SQLiteStatement

public class ContactCategoryDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ContactCategoryEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `contact_category` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ContactCategoryEntity) {
    // Only id is bound, so title does not affect the delete.
    statement.bindLong(1, entity.id)
  }
}
