/*
 * Inserts question-field rows, silently skipping any row that would violate a constraint; the
 * placeholders are bound in column order.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ScanQuestionFieldDAO_AppDatabase_Impl_InsertOrIgnore internal constructor() : EntityInsertAdapter<UserScanQuestionFieldEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `user_scan_question_field` (`parent_id`,`name`,`value`,`id`) VALUES (?,?,?,nullif(?, 0))"

  protected override fun bind(statement: SQLiteStatement, entity: UserScanQuestionFieldEntity) {
    statement.bindLong(1, entity.parentId)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity._value)
    // nullif turns an id of 0 into NULL, so it is not stored as 0; an id of 7 stays 7.
    statement.bindLong(4, entity.id)
  }
}
