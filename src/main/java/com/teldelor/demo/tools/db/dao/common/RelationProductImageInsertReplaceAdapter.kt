/*
 * Inserts a product-image link row. With OR REPLACE, a stored row that conflicts on a key or
 * unique constraint is deleted first, so that conflict does not fail the insert.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationProductImageEntity

import androidx.sqlite.SQLiteStatement

class RelationProductImageInsertReplaceAdapter : EntityInsertAdapter<RelationProductImageEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `relation_product_image` (`product`,`content`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationProductImageEntity) {
        // Bind order must follow the column list: `product` from exhibitor, then `content`.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
