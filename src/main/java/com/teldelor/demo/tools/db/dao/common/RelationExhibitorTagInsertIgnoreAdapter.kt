/*
 * Inserts relation_exhibitor_tag rows from exhibitor and tag. With OR IGNORE, a row that would
 * violate a constraint is skipped without an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity

class RelationExhibitorTagInsertIgnoreAdapter : EntityInsertAdapter<RelationExhibitorTagEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `relation_exhibitor_tag` (`exhibitor`,`tag`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorTagEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.tag)
    }
}
