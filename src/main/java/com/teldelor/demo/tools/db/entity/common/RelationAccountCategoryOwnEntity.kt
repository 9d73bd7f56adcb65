/*
 * Join row in relation_visitor_category_own linking an account to a category, with each pair
 * stored once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_visitor_category_own", primaryKeys = ["account", "category"])
data class RelationAccountCategoryOwnEntity(
    val account: Long,
    val category: Long,
)
