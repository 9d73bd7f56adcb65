/*
 * Inserts relation_product_category rows with id, product and category. With OR REPLACE, a row
 * conflicting on a constraint is deleted before the new row is written, so it does not fail.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationProductCategoryEntity

class RelationProductCategoryInsertReplaceAdapter : EntityInsertAdapter<RelationProductCategoryEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_product_category` (`id`,`product`,`category`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationProductCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.product)
        statement.bindLong(3, entity.category)
    }
}
