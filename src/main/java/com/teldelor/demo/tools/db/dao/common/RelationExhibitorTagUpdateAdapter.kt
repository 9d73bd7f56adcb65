/*
 * Updates relation_exhibitor_tag rows found by exhibitor and tag. With OR ABORT, a constraint
 * conflict aborts the statement and reverts its changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity

class RelationExhibitorTagUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationExhibitorTagEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `relation_exhibitor_tag` SET `exhibitor` = ?,`tag` = ? WHERE `exhibitor` = ? AND `tag` = ?"

    override fun bind(statement: SQLiteStatement, entity: RelationExhibitorTagEntity) {
        // The WHERE values come from the same fields as SET. Exhibitor 6 with tag 3 binds 6, 3, 6,
        // 3, so a matching row is rewritten unchanged.
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.tag)
        statement.bindLong(3, entity.exhibitor)
        statement.bindLong(4, entity.tag)
    }
}
