/*
 * Deletes one sponsor row by primary key; only the entity's id is bound, so its other fields play
 * no part.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SponsorEntity

class SponsorDeleteAdapter : EntityDeleteOrUpdateAdapter<SponsorEntity>() {
  override fun createQuery(): String = "DELETE FROM `sponsor` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: SponsorEntity) {
    statement.bindLong(1, entity.id)
  }
}
