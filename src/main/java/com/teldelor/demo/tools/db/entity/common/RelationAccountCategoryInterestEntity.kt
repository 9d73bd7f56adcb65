/*
 * Join row linking an account to a category; the pair is the primary key, so each link is stored
 * once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_visitor_category_interest", primaryKeys = ["account", "category"])
data class RelationAccountCategoryInterestEntity(
    val account: Long,
    val category: Long,
)
