/*
 * Deletes one sector row by primary key, binding only the entity's id into the query's single
 * placeholder.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SectorEntity

class SectorDeleteAdapter : EntityDeleteOrUpdateAdapter<SectorEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `sector` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SectorEntity) {
        // Other fields of the entity are never read; an id with no matching row deletes nothing.
        statement.bindLong(1, entity.id)
    }
}
