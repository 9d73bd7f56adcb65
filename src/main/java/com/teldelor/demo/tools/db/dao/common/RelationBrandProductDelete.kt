/*
 * Room adapter that deletes one brand-product link, matching rows on the product and the brand of
 * the given entity.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity

internal class RelationBrandProductDelete : EntityDeleteOrUpdateAdapter<RelationBrandProductEntity>() {
    override fun createQuery(): String = "DELETE FROM `relation_brand_product` WHERE `product` = ? AND `brand` = ?"

    /**
     * Product binds to index 1 and brand to index 2, in the order of the WHERE clause.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandProductEntity) {
        statement.bindLong(1, entity.product)
        statement.bindLong(2, entity.brand)
    }
}
