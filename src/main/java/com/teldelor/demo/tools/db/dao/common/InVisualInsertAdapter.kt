/*
 * Inserts a stand_name and vendor_id pair into invisual with INSERT OR REPLACE, so a pair that
 * conflicts on a uniqueness constraint replaces the stored row.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.InVisualEntity

internal class InVisualInsertAdapter  : EntityInsertAdapter<InVisualEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `invisual` (`stand_name`,`vendor_id`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: InVisualEntity) {
        statement.bindText(1, entity.standName)
        statement.bindText(2, entity.vendorId)
    }
}
