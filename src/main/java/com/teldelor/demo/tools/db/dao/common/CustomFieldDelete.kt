/*
 * Room delete adapter for account_custom_field: createQuery deletes by id, and bind puts the
 * entity's id into the statement's only placeholder, index 1.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity

class CustomFieldDelete : EntityDeleteOrUpdateAdapter<CustomFieldEntity>() {
    override fun createQuery(): String = "DELETE FROM `account_custom_field` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: CustomFieldEntity) {
        statement.bindLong(1, entity.id)
    }
}
