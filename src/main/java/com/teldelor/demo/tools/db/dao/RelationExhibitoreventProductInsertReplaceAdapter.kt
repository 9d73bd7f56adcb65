/*
 * Room insert adapter for rel_exhibitorevent_product, turning each entity into one
 * session-to-product link row.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventProductEntity

internal class RelationExhibitoreventProductInsertReplaceAdapter : EntityInsertAdapter<RelationExhibitoreventProductEntity>() {
    /**
     * Parameter 1 is session and parameter 2 is product, matching the column order. A key conflict
     * replaces the existing row.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `rel_exhibitorevent_product` (`session`,`product`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventProductEntity) {
        statement.bindLong(1, entity.session)
        // Both ids are bound as Long with no conversion. Each entity gives exactly one row, so a
        // list of three entities runs the statement three times.
        statement.bindLong(2, entity.product)
    }
}
