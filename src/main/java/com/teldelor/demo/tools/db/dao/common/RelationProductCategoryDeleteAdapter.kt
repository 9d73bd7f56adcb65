/*
 * Deletes relation_product_category rows by id alone. Product and category are not checked, so the
 * row with the entity's id is removed whatever its contents.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationProductCategoryEntity

class RelationProductCategoryDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationProductCategoryEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `relation_product_category` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationProductCategoryEntity) {
        statement.bindLong(1, entity.id)
    }
}
