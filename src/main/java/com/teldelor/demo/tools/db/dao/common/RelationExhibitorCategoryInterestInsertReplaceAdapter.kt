/*
 * Inserts relation_exhibitor_category_interest rows from account and category. With OR REPLACE, a
 * row that conflicts with a constraint is deleted and the new row is written, so re-inserting an
 * existing pair succeeds without an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity

class RelationExhibitorCategoryInterestInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitorCategoryInterestEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_exhibitor_category_interest` (`exhibitor`,`category`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryInterestEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
