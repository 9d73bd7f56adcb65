/*
 * Updates relation_exhibitor_category_interest rows found by their exhibitor and category pair.
 * With OR ABORT, a constraint conflict fails the statement and undoes its changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity

class RelationExhibitorCategoryInterestUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorCategoryInterestEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `relation_exhibitor_category_interest` SET `exhibitor` = ?,`category` = ? WHERE `exhibitor` = ? AND `category` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryInterestEntity) {
        // Indices 1 and 2 feed SET, and indices 3 and 4 feed WHERE, from the same fields. For
        // example, account 5 and category 9 run SET exhibitor=5, category=9 WHERE exhibitor=5 AND
        // category=9, so a matching row is rewritten with its own values.
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
        statement.bindLong(3, entity.account)
        statement.bindLong(4, entity.category)
    }
}
