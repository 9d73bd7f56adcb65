/*
 * Rewrites all four columns of the row matched by the entity's id, and aborts the statement if a
 * constraint fails.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ScanQuestionFieldDAO_ScanDatabase_Impl_Update internal constructor() : EntityDeleteOrUpdateAdapter<UserScanQuestionFieldEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `user_scan_question_field` SET `parent_id` = ?,`name` = ?,`value` = ?,`id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: UserScanQuestionFieldEntity) {
    statement.bindLong(1, entity.parentId)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity._value)
    statement.bindLong(4, entity.id)
    // The same id fills both the SET and the WHERE placeholders, so it is rewritten to itself; if
    // no row matches, nothing changes.
    statement.bindLong(5, entity.id)
  }
}
