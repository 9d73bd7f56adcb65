/*
 * Links a session to a tag in relation_session_tag; INSERT OR REPLACE replaces a conflicting link
 * instead of failing on it.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity

class SessionTagRelationInsertAdapter : EntityInsertAdapter<RelationSessionToTagEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `relation_session_tag` (`session`,`tag`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationSessionToTagEntity) {
        // Position 1 is the session id and position 2 is the tag id.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.tag)
    }
}
