/*
 * Room delete adapter for exhibitor_category: createQuery deletes by id, and bind puts the
 * entity's id into the statement's only placeholder, index 1.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ExhibitorCategoryEntity

class ExhibitorCategoryDelete : EntityDeleteOrUpdateAdapter<ExhibitorCategoryEntity>() {
    override fun createQuery(): String = "DELETE FROM `exhibitor_category` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ExhibitorCategoryEntity) {
        statement.bindLong(1, entity.id)
    }
}
