package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryInterestEntity

import o2.d_2

/**
 * Matches on both account and category, so only this pair is removed and the account's other
 * categories stay.
 */
class RelationAccountCategoryInterestDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationAccountCategoryInterestEntity>() {
    protected override fun createQuery(): String =
            "DELETE FROM `relation_visitor_category_interest` WHERE `account` = ? AND `category` = ?"

    protected override fun bind(statement: d_2, entity: RelationAccountCategoryInterestEntity) {
        statement.t(1, entity.account)
        statement.t(2, entity.category)
    }
}
