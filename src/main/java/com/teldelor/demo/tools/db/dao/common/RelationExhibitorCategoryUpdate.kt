/*
 * Room adapter that updates an exhibitor-category row found by its exhibitor and category,
 * rewriting the id as well; OR ABORT undoes the statement and fails on a constraint conflict.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity

internal class RelationExhibitorCategoryUpdate : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `relation_exhibitor_category` SET `id` = ?,`exhibitor` = ?,`category` = ? WHERE `exhibitor` = ? AND `category` = ?"

    /**
     * Indexes 1 to 3 fill SET, so the row's id becomes the entity's; indexes 4 and 5 locate the
     * row by its pair.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.exhibitor)
        statement.bindLong(3, entity.category)
        statement.bindLong(4, entity.exhibitor)
        statement.bindLong(5, entity.category)
    }
}
