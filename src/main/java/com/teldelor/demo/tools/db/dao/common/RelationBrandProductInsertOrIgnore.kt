/*
 * Room adapter that inserts a brand-product link, silently skipping a row that breaks a uniqueness
 * constraint.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity

internal class RelationBrandProductInsertOrIgnore : EntityInsertAdapter<RelationBrandProductEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `relation_brand_product` (`product`,`brand`) VALUES (?,?)"

    /**
     * Product goes to index 1 and brand to index 2, as in the column list.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandProductEntity) {
        statement.bindLong(1, entity.product)
        statement.bindLong(2, entity.brand)
    }
}
