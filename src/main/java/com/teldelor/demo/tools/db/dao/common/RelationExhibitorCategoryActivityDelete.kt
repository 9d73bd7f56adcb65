/*
 * Room adapter that deletes one exhibitor-category activity link, matching the exhibitor and
 * category columns against the given entity.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity

internal class RelationExhibitorCategoryActivityDelete : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryActivityEntity>() {
    override fun createQuery(): String = "DELETE FROM `relation_exhibitor_category_activity` WHERE `exhibitor` = ? AND `category` = ?"

    /**
     * Index 1 takes the entity's account value and index 2 its category, in the order of the WHERE
     * clause.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryActivityEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
