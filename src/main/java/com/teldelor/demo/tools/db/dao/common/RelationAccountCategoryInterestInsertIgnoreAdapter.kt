/*
 * Inserts one interest link and skips it without error when the row would break a uniqueness or
 * other constraint of the table.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

import androidx.sqlite.SQLiteStatement

class RelationAccountCategoryInterestInsertIgnoreAdapter : EntityInsertAdapter<RelationAccountCategoryInterestEntity>() {
    protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `relation_visitor_category_interest` (`account`,`category`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationAccountCategoryInterestEntity) {
        // Values bind in column order: account, then category.
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
