/*
 * Deletes one product-image link row through Room, matching on both `product` and `content`, so
 * only the exact pair held by the entity is removed.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationProductImageEntity

import androidx.sqlite.SQLiteStatement

class RelationProductImageDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationProductImageEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `relation_product_image` WHERE `product` = ? AND `content` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationProductImageEntity) {
        // The `product` placeholder takes the entity's exhibitor value.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
