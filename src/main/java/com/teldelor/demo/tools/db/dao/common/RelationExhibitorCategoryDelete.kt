/*
 * Room adapter that deletes exhibitor-category links matching the given entity's exhibitor and
 * category; its id column is not used.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity

internal class RelationExhibitorCategoryDelete : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryEntity>() {
    override fun createQuery(): String = "DELETE FROM `relation_exhibitor_category` WHERE `exhibitor` = ? AND `category` = ?"

    /**
     * Exhibitor binds to index 1 and category to index 2, in the order of the WHERE clause.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.category)
    }
}
