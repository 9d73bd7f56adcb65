/*
 * Room delete adapter for contacts: createQuery gives a DELETE keyed on id, and bind fills its
 * single placeholder with the entity's id.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ContactEntity

class ContactDelete : EntityDeleteOrUpdateAdapter<ContactEntity>() {
    override fun createQuery(): String = "DELETE FROM `contact` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindLong(1, entity.id)
    }
}
