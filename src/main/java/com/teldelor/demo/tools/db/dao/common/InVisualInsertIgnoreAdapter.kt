/*
 * Inserts a stand_name and vendor_id pair into invisual with INSERT OR IGNORE, so a conflicting
 * pair is skipped and the stored row stays.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.InVisualEntity

internal class InVisualInsertIgnoreAdapter  : EntityInsertAdapter<InVisualEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `invisual` (`stand_name`,`vendor_id`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: InVisualEntity) {
        statement.bindText(1, entity.standName)
        statement.bindText(2, entity.vendorId)
    }
}
