/*
 * Room delete adapter for exhibitors: createQuery deletes by id, and bind fills its one
 * placeholder with the entity's id.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity

class ExhibitorDelete : EntityDeleteOrUpdateAdapter<ExhibitorEntity>() {
    override fun createQuery(): String = "DELETE FROM `exhibitor` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ExhibitorEntity) {
        statement.bindLong(1, entity.id)
    }
}
