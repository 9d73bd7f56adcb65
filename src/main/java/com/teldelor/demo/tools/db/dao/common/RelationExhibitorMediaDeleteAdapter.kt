/*
 * Deletes one relation_exhibitor_media row per entity, matching both exhibitor and content. Other
 * media rows of that exhibitor remain.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity

class RelationExhibitorMediaDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorMediaEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `relation_exhibitor_media` WHERE `exhibitor` = ? AND `content` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorMediaEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
