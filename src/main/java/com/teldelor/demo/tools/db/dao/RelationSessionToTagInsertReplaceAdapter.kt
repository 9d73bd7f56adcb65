/*
 * Room insert adapter for relation_session_tag, writing one link between a session id and a tag id
 * per entity.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity

internal class RelationSessionToTagInsertReplaceAdapter : EntityInsertAdapter<RelationSessionToTagEntity>() {
    /**
     * On a key conflict the old link row is replaced instead of the insert failing, so repeating a
     * pair does not throw.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_session_tag` (`session`,`tag`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationSessionToTagEntity) {
        // session fills the first placeholder and tag the second, in the same order as the column
        // list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.tag)
    }
}
