/*
 * Deletes one interest link matched by both account and category, so the account's other
 * categories stay.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

import androidx.sqlite.SQLiteStatement

class RelationAccountCategoryInterestDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationAccountCategoryInterestEntity>() {
    protected override fun createQuery(): String =
            "DELETE FROM `relation_visitor_category_interest` WHERE `account` = ? AND `category` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RelationAccountCategoryInterestEntity) {
        // Placeholder order follows the WHERE clause: account first, category second.
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
