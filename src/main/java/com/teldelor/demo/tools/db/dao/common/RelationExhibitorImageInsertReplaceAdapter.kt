/*
 * Inserts relation_exhibitor_image rows from exhibitor and content. With OR REPLACE, a conflicting
 * row is deleted first, so inserting an existing pair leaves one row instead of failing.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity

class RelationExhibitorImageInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitorImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_exhibitor_image` (`exhibitor`,`content`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorImageEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
