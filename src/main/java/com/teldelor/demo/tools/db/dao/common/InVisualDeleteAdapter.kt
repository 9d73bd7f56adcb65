/*
 * Deletes an invisual row only when both stand_name and vendor_id equal the entity's values, which
 * are bound as text at positions 1 and 2.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.InVisualEntity

internal class InVisualDeleteAdapter  : EntityDeleteOrUpdateAdapter<InVisualEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `invisual` WHERE `stand_name` = ? AND `vendor_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: InVisualEntity) {
        statement.bindText(1, entity.standName)
        statement.bindText(2, entity.vendorId)
    }
}
