/*
 * Deletes one relation_exhibitor_image row per entity, matching both exhibitor and content. Other
 * images of the same exhibitor stay.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity

class RelationExhibitorImageDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorImageEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `relation_exhibitor_image` WHERE `exhibitor` = ? AND `content` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorImageEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
