/*
 * Links a session to a content id in rel_exhibitorevent_content; INSERT OR REPLACE replaces a
 * conflicting link rather than failing on it.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContentEntity

class SessionContentRelationInsertAdapter : EntityInsertAdapter<RelationExhibitoreventContentEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rel_exhibitorevent_content` (`session`,`content`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventContentEntity) {
        // The session id goes first and the content id second, matching the column list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.content)
    }
}
