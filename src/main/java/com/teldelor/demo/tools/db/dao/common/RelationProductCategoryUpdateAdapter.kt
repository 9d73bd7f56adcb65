/*
 * Updates the relation_product_category row found by id. With OR ABORT, a constraint conflict
 * fails the statement and undoes its changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationProductCategoryEntity

class RelationProductCategoryUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationProductCategoryEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `relation_product_category` SET `id` = ?,`product` = ?,`category` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationProductCategoryEntity) {
        // Indices 1 to 3 feed SET, and index 4 feeds WHERE. An entity with id 3, product 7 and
        // category 2 sets product 7 and category 2 on row 3.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.product)
        statement.bindLong(3, entity.category)
        statement.bindLong(4, entity.id)
    }
}
