/*
 * Deletes one `brand` row for each BrandEntity passed in, matching the row by primary key.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.BrandEntity

import androidx.sqlite.SQLiteStatement

public class BrandDeleteAdapter internal constructor() : EntityDeleteOrUpdateAdapter<BrandEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `brand` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: BrandEntity) {
    // Only id is bound, so the entity's other fields play no part in which row is removed.
    statement.bindLong(1, entity.id)
  }
}
