/*
 * Updates relation_exhibitor_media rows found by exhibitor and content. With OR ABORT, a
 * constraint conflict stops the statement and undoes its changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity

class RelationExhibitorMediaUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorMediaEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `relation_exhibitor_media` SET `exhibitor` = ?,`content` = ? WHERE `exhibitor` = ? AND `content` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorMediaEntity) {
        // Indices 1 and 2 feed SET, and indices 3 and 4 feed WHERE, from the same fields.
        // Exhibitor 2 with content 8 sets exhibitor=2, content=8 on the row where exhibitor=2 and
        // content=8.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
        statement.bindLong(3, entity.exhibitor)
        statement.bindLong(4, entity.content)
    }
}
