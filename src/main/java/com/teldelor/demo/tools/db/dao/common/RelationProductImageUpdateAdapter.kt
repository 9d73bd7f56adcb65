/*
 * Updates the product-image link row found by its current `product` and `content` pair. UPDATE OR
 * ABORT fails the statement on a constraint conflict and undoes that statement's changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationProductImageEntity

import androidx.sqlite.SQLiteStatement

class RelationProductImageUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationProductImageEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `relation_product_image` SET `product` = ?,`content` = ? WHERE `product` = ? AND `content` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationProductImageEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
        // Placeholders 3 and 4 repeat 1 and 2, so SET writes the same values that WHERE matches
        // on. For example, exhibitor 7 and content 9 rewrite row (7, 9) as (7, 9).
        statement.bindLong(3, entity.exhibitor)
        statement.bindLong(4, entity.content)
    }
}
