/*
 * Room adapter that updates a brand-product row found by its product and brand; OR ABORT undoes
 * the statement and fails on a constraint conflict.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity

internal class RelationBrandProductUpdate : EntityDeleteOrUpdateAdapter<RelationBrandProductEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `relation_brand_product` SET `product` = ?,`brand` = ? WHERE `product` = ? AND `brand` = ?"

    /**
     * SET uses indexes 1 and 2 and WHERE uses 3 and 4, both filled from this entity's pair.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandProductEntity) {
        statement.bindLong(1, entity.product)
        statement.bindLong(2, entity.brand)
        statement.bindLong(3, entity.product)
        statement.bindLong(4, entity.brand)
    }
}
