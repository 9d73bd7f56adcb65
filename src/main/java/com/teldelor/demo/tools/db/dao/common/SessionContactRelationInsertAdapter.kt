/*
 * Links a session to a contact id in rel_exhibitorevent_contact; INSERT OR REPLACE replaces a
 * conflicting link rather than failing on it.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity

class SessionContactRelationInsertAdapter : EntityInsertAdapter<RelationExhibitoreventContactEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rel_exhibitorevent_contact` (`session`,`contact`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventContactEntity) {
        // The session id goes first and the contact id second, matching the column list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.contact)
    }
}
