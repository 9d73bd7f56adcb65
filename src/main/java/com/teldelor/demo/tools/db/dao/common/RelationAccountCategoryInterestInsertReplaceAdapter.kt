/*
 * Inserts one interest link; on a uniqueness conflict SQLite deletes the clashing row first and
 * then inserts this one.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

import androidx.sqlite.SQLiteStatement

class RelationAccountCategoryInterestInsertReplaceAdapter : EntityInsertAdapter<RelationAccountCategoryInterestEntity>() {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `relation_visitor_category_interest` (`account`,`category`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationAccountCategoryInterestEntity) {
        // Bind order matches the column list: account, then category.
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
