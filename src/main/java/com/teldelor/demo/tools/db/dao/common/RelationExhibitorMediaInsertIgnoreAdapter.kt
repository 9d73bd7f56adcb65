/*
 * Inserts relation_exhibitor_media rows from exhibitor and content. With OR IGNORE, a row that
 * would violate a constraint is skipped rather than raising an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity

class RelationExhibitorMediaInsertIgnoreAdapter : EntityInsertAdapter<RelationExhibitorMediaEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `relation_exhibitor_media` (`exhibitor`,`content`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorMediaEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
