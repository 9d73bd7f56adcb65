/*
 * Room insert adapter for rel_exhibitorevent_content; each entity becomes one row linking a
 * session id to a content id.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContentEntity

internal class RelationExhibitoreventContentInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitoreventContentEntity>() {
    /**
     * Writing the same session-content pair twice replaces the row on a key conflict instead of
     * aborting.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rel_exhibitorevent_content` (`session`,`content`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventContentEntity) {
        // The values go straight from the entity's Long fields, so session 4 with content 12
        // stores (4, 12).
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.content)
    }
}
