/*
 * Updates an invisual row found by its stand_name and vendor_id pair, with OR ABORT undoing the
 * statement on a constraint violation.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.InVisualEntity

internal class InVisualUpdateAdapter  : EntityDeleteOrUpdateAdapter<InVisualEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `invisual` SET `stand_name` = ?,`vendor_id` = ? WHERE `stand_name` = ? AND `vendor_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: InVisualEntity) {
        statement.bindText(1, entity.standName)
        statement.bindText(2, entity.vendorId)
        // Parameters 3 and 4 repeat 1 and 2 for the WHERE clause, so stand A with vendor V is
        // matched as A and V and written back as A and V.
        statement.bindText(3, entity.standName)
        statement.bindText(4, entity.vendorId)
    }
}
