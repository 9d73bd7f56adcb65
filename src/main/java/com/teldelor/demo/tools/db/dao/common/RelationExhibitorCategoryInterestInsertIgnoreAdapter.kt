/*
 * Inserts one relation_exhibitor_category_interest row per entity, writing account into exhibitor
 * and category into category. With OR IGNORE, SQLite skips a row that would violate a constraint
 * instead of raising an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity

class RelationExhibitorCategoryInterestInsertIgnoreAdapter : EntityInsertAdapter<RelationExhibitorCategoryInterestEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `relation_exhibitor_category_interest` (`exhibitor`,`category`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryInterestEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
