/*
 * Room adapter that updates an exhibitor-category activity row found by its exhibitor and
 * category; OR ABORT undoes the statement and fails on a constraint conflict.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity

internal class RelationExhibitorCategoryActivityUpdate : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryActivityEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `relation_exhibitor_category_activity` SET `exhibitor` = ?,`category` = ? WHERE `exhibitor` = ? AND `category` = ?"

    /**
     * SET uses indexes 1 and 2 and WHERE uses 3 and 4, each pair being this entity's account and
     * category.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryActivityEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
        statement.bindLong(3, entity.account)
        statement.bindLong(4, entity.category)
    }
}
