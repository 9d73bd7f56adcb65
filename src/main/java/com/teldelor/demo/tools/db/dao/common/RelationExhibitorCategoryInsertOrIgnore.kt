/*
 * Room adapter that inserts an exhibitor-category link including its id, silently skipping a row
 * that breaks a uniqueness constraint.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity

internal class RelationExhibitorCategoryInsertOrIgnore : EntityInsertAdapter<RelationExhibitorCategoryEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `relation_exhibitor_category` (`id`,`exhibitor`,`category`) VALUES (?,?,?)"

    /**
     * Indexes follow the column list: id at 1, exhibitor at 2 and category at 3.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.exhibitor)
        statement.bindLong(3, entity.category)
    }
}
