/*
 * Deletes the hall row whose id equals the entity's id; the adapter binds no other field of the
 * entity, so the others have no effect on which row is removed.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.HallEntity

internal class HallDeleteAdapter  : EntityDeleteOrUpdateAdapter<HallEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `hall` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: HallEntity) {
        statement.bindLong(1, entity.id)
    }
}
