/*
 * Room adapter that deletes one brand-category link, matching rows on both the category and the
 * brand of the given entity.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity

internal class RelationBrandCategoryDelete : EntityDeleteOrUpdateAdapter<RelationBrandCategoryEntity>() {
    override fun createQuery(): String = "DELETE FROM `relation_brand_category` WHERE `category` = ? AND `brand` = ?"

    /**
     * Category goes to index 1 and brand to index 2, following the order of the WHERE clause.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandCategoryEntity) {
        statement.bindLong(1, entity.category)
        statement.bindLong(2, entity.brand)
    }
}
