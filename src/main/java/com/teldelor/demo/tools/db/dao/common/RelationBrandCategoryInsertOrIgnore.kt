/*
 * Room adapter that inserts a brand-category link and silently skips any row that breaks a
 * uniqueness constraint instead of failing.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity

internal class RelationBrandCategoryInsertOrIgnore : EntityInsertAdapter<RelationBrandCategoryEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `relation_brand_category` (`brand`,`category`) VALUES (?,?)"

    /**
     * Indexes follow the column list: brand at 1, category at 2.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandCategoryEntity) {
        statement.bindLong(1, entity.brand)
        statement.bindLong(2, entity.category)
    }
}
