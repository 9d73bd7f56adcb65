package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity

import o2.d_2

/**
 * Removes one product_custom_field row matched by its id alone; the entity's other fields are not
 * compared.
 */
class ProductCustomFieldDeleteAdapter : EntityDeleteOrUpdateAdapter<CustomFieldProductEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `product_custom_field` WHERE `id` = ?"

    protected override fun bind(statement: d_2, entity: CustomFieldProductEntity) {
        statement.t(1, entity.id)
    }
}
