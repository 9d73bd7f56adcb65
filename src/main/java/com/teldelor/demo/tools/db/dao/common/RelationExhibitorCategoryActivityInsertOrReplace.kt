/*
 * Room adapter that inserts an exhibitor-category activity link; a row clashing on a uniqueness
 * constraint is deleted and replaced by this one.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity

internal class RelationExhibitorCategoryActivityInsertOrReplace : EntityInsertAdapter<RelationExhibitorCategoryActivityEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `relation_exhibitor_category_activity` (`exhibitor`,`category`) VALUES (?,?)"

    /**
     * Account binds to the exhibitor column at index 1 and category to index 2.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryActivityEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.category)
    }
}
