/*
 * Inserts relation_exhibitor_tag rows from exhibitor and tag. With OR REPLACE, a conflicting row
 * is deleted and replaced, so inserting an existing link succeeds.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity

class RelationExhibitorTagInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitorTagEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_exhibitor_tag` (`exhibitor`,`tag`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorTagEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.tag)
    }
}
