/*
 * Inserts relation_exhibitor_media rows from exhibitor and content. With OR REPLACE, a conflicting
 * row is removed before the new one is written, so a repeated pair does not fail.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity

class RelationExhibitorMediaInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitorMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_exhibitor_media` (`exhibitor`,`content`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorMediaEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
