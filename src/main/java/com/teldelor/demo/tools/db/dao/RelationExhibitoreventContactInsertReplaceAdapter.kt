/*
 * Room insert adapter for rel_exhibitorevent_contact, writing one session-to-contact link per
 * entity passed to bind.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity

internal class RelationExhibitoreventContactInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitoreventContactEntity>() {
    /**
     * On a key conflict the existing session-contact row is replaced. Binds follow the column
     * list, with session first.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rel_exhibitorevent_contact` (`session`,`contact`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventContactEntity) {
        statement.bindLong(1, entity.session)
        // contact fills the second placeholder; swapping the two binds would store session 7 with
        // contact 9 as session 9 with contact 7.
        statement.bindLong(2, entity.contact)
    }
}
