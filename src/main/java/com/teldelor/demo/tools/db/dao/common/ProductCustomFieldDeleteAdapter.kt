package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity

import androidx.sqlite.SQLiteStatement

/**
 * Removes one custom_field_product row matched by its id alone; the entity's other fields are not
 * compared.
 */
class ProductCustomFieldDeleteAdapter : EntityDeleteOrUpdateAdapter<CustomFieldProductEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `custom_field_product` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CustomFieldProductEntity) {
        statement.bindLong(1, entity.id)
    }
}
