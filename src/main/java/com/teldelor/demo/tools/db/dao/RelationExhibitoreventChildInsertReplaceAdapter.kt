/*
 * Room insert adapter for rel_exhibitorevent_child, storing one link from a session id to a child
 * id per row.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventChildEntity

internal class RelationExhibitoreventChildInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitoreventChildEntity>() {
    /**
     * A key conflict replaces the old row. The bind order must stay session, then child, to match
     * the column list.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rel_exhibitorevent_child` (`session`,`child`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventChildEntity) {
        // Both fields are non-null Longs, so each bind is a direct bindLong of the entity's value.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.child)
    }
}
