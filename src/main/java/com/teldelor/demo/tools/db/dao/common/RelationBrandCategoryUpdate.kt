/*
 * Room adapter that updates a brand-category row found by its category and brand; under OR ABORT,
 * a constraint conflict undoes the statement and raises an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity

internal class RelationBrandCategoryUpdate : EntityDeleteOrUpdateAdapter<RelationBrandCategoryEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `relation_brand_category` SET `brand` = ?,`category` = ? WHERE `category` = ? AND `brand` = ?"

    /**
     * Indexes 1 and 2 fill SET in brand, category order; 3 and 4 fill WHERE, which lists category
     * first.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandCategoryEntity) {
        statement.bindLong(1, entity.brand)
        statement.bindLong(2, entity.category)
        statement.bindLong(3, entity.category)
        statement.bindLong(4, entity.brand)
    }
}
