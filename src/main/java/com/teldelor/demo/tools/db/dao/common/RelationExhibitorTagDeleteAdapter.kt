/*
 * Deletes one relation_exhibitor_tag row per entity, matching both exhibitor and tag. The
 * exhibitor's other tags stay.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity

class RelationExhibitorTagDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorTagEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `relation_exhibitor_tag` WHERE `exhibitor` = ? AND `tag` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorTagEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.tag)
    }
}
