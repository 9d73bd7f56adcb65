/*
 * Binds only the product id into a delete on the product table, so an entity with just its id set
 * removes the matching row.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.ProductEntity

import androidx.sqlite.SQLiteStatement

class ProductDeleteAdapter : EntityDeleteOrUpdateAdapter<ProductEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `product` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        statement.bindLong(1, entity.id)
    }
}
