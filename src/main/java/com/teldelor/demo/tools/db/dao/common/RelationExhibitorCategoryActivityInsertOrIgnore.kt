/*
 * Room adapter that inserts an exhibitor-category activity link, silently skipping a row that
 * breaks a uniqueness constraint.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity

internal class RelationExhibitorCategoryActivityInsertOrIgnore : EntityInsertAdapter<RelationExhibitorCategoryActivityEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `relation_exhibitor_category_activity` (`exhibitor`,`category`) VALUES (?,?)"

    /**
     * The account value fills the exhibitor column at index 1, and category fills index 2.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryActivityEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
