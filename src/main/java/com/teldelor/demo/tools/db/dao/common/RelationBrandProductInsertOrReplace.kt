/*
 * Room adapter that inserts a brand-product link; on a uniqueness conflict the existing row is
 * deleted and this one written.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandProductEntity

internal class RelationBrandProductInsertOrReplace : EntityInsertAdapter<RelationBrandProductEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `relation_brand_product` (`product`,`brand`) VALUES (?,?)"

    /**
     * Product binds to index 1 and brand to index 2, following the column list.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandProductEntity) {
        statement.bindLong(1, entity.product)
        statement.bindLong(2, entity.brand)
    }
}
