/*
 * Room insert adapter for rel_exhibitorevent_category rows, each linking a session id to a
 * category id.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventCategoryEntity

internal class RelationExhibitoreventCategoryInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitoreventCategoryEntity>() {
    /**
     * Session binds to index 1 and category to index 2. A repeated pair replaces the stored row on
     * a key conflict.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rel_exhibitorevent_category` (`session`,`category`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventCategoryEntity) {
        // Both values are plain Long ids, so no null handling is needed; session 7 with category 3
        // binds (7, 3).
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.category)
    }
}
