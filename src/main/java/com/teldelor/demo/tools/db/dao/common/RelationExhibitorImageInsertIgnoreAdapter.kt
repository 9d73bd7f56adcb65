/*
 * Inserts one relation_exhibitor_image row per entity from exhibitor and content. With OR IGNORE,
 * a row that would violate a constraint is silently skipped.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorImageEntity

class RelationExhibitorImageInsertIgnoreAdapter : EntityInsertAdapter<RelationExhibitorImageEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `relation_exhibitor_image` (`exhibitor`,`content`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorImageEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.content)
    }
}
