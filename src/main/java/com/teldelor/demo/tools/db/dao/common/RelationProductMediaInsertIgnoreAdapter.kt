/*
 * Inserts a product-media link row. With OR IGNORE, a row that breaks a key or unique constraint
 * is skipped without error, and the stored row stays unchanged.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationProductMediaEntity

import androidx.sqlite.SQLiteStatement

class RelationProductMediaInsertIgnoreAdapter : EntityInsertAdapter<RelationProductMediaEntity>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `relation_product_media` (`product`,`content`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationProductMediaEntity) {
        // Placeholders are 1-based: 1 is `product`, filled from exhibitor, and 2 is `content`.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
