/*
 * Links a session to a child id in rel_exhibitorevent_child; INSERT OR REPLACE replaces a
 * conflicting link instead of raising an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventChildEntity

class SessionChildRelationInsertAdapter : EntityInsertAdapter<RelationExhibitoreventChildEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rel_exhibitorevent_child` (`session`,`child`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventChildEntity) {
        // Position 1 is the session id and position 2 is the child id, matching the column list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.child)
    }
}
