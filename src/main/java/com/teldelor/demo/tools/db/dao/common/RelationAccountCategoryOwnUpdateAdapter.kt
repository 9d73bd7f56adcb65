/*
 * Updates the own-category link found by account and category; the SET writes those same two
 * values back, so the row content is unchanged.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryOwnEntity

import androidx.sqlite.SQLiteStatement

class RelationAccountCategoryOwnUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationAccountCategoryOwnEntity>() {
    protected override fun createQuery(): String =
            "UPDATE OR ABORT `relation_visitor_category_own` SET `account` = ?,`category` = ? WHERE `account` = ? AND `category` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RelationAccountCategoryOwnEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
        // Positions 3 and 4 feed the WHERE clause and repeat the values bound at 1 and 2.
        statement.bindLong(3, entity.account)
        statement.bindLong(4, entity.category)
    }
}
