package com.teldelor.demo.tools.db.scan

import androidx.room.h_2
import statement.SqlStatement

class ScanQuestionFieldDAO_ScanDatabase_Impl_Delete internal constructor() : h_2<UserScanQuestionFieldEntity>() {
  /**
   * Only the id is bound, so the entity's other fields never affect which row is removed.
   */
  protected override fun createQuery(): String = "DELETE FROM `user_scan_question_field` WHERE `id` = ?"

  protected override fun bind(statement: SqlStatement, entity: UserScanQuestionFieldEntity) {
    statement.bindLong(1, entity.id)
  }
}
