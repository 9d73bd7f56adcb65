/*
 * Room adapter that inserts a brand-category link; on a uniqueness conflict SQLite deletes the
 * clashing row and writes this one instead.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandCategoryEntity

internal class RelationBrandCategoryInsertOrReplace : EntityInsertAdapter<RelationBrandCategoryEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `relation_brand_category` (`brand`,`category`) VALUES (?,?)"

    /**
     * Brand binds to index 1 and category to index 2, matching the column list.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandCategoryEntity) {
        statement.bindLong(1, entity.brand)
        statement.bindLong(2, entity.category)
    }
}
