/*
 * Links a session to a category in rel_exhibitorevent_category; INSERT OR REPLACE replaces a
 * conflicting link instead of failing on it.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventCategoryEntity

class SessionCategoryRelationInsertAdapter : EntityInsertAdapter<RelationExhibitoreventCategoryEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rel_exhibitorevent_category` (`session`,`category`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventCategoryEntity) {
        // The session id goes first and the category id second, matching the column list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.category)
    }
}
