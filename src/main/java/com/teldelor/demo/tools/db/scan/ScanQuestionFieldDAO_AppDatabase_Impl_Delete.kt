/*
 * Deletes one question-field row per entity, matched only by its id; the entity's other fields are
 * never bound, so they play no part.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ScanQuestionFieldDAO_AppDatabase_Impl_Delete internal constructor() : EntityDeleteOrUpdateAdapter<UserScanQuestionFieldEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_scan_question_field` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserScanQuestionFieldEntity) {
    statement.bindLong(1, entity.id)
  }
}
