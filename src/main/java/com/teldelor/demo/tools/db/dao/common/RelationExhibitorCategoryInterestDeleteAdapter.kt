/*
 * Deletes one relation_exhibitor_category_interest row per entity. createQuery supplies the
 * statement and bind fills both placeholders, so a row is removed only when its exhibitor and
 * category both match.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity

class RelationExhibitorCategoryInterestDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryInterestEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `relation_exhibitor_category_interest` WHERE `exhibitor` = ? AND `category` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryInterestEntity) {
        // The entity's account value fills the exhibitor column. Placeholder indices start at 1
        // and follow the order of the WHERE clause.
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
