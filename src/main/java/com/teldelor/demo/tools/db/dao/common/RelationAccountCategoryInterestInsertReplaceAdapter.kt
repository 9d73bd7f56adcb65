package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

import o2.d_2

/**
 * On a key conflict, SQLite deletes the existing row and then inserts this one, so the same
 * (account, category) pair is never stored twice.
 */
class RelationAccountCategoryInterestInsertReplaceAdapter : EntityInsertAdapter<RelationAccountCategoryInterestEntity>() {
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `relation_visitor_category_interest` (`account`,`category`) VALUES (?,?)"

    protected override fun bind(statement: d_2, entity: RelationAccountCategoryInterestEntity) {
        statement.t(1, entity.account)
        statement.t(2, entity.category)
    }
}
