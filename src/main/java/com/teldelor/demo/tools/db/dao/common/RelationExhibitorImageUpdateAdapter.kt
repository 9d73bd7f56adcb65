/*
 * Updates relation_exhibitor_image rows found by exhibitor and content. With OR ABORT, a
 * constraint conflict fails the statement and rolls back its changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity

class RelationExhibitorImageUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorImageEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `relation_exhibitor_image` SET `exhibitor` = ?,`content` = ? WHERE `exhibitor` = ? AND `content` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorImageEntity) {
        // The same two fields feed both SET and WHERE. Exhibitor 4 with content 11 binds 4, 11, 4,
        // 11, so a matching row keeps its values, and zero rows change if no row matches.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
        statement.bindLong(3, entity.exhibitor)
        statement.bindLong(4, entity.content)
    }
}
