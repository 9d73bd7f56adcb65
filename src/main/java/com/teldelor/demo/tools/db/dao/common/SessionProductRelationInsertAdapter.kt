/*
 * Links a session to a product id in rel_exhibitorevent_product; INSERT OR REPLACE replaces a
 * conflicting link rather than failing on it.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventProductEntity

class SessionProductRelationInsertAdapter : EntityInsertAdapter<RelationExhibitoreventProductEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rel_exhibitorevent_product` (`session`,`product`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationExhibitoreventProductEntity) {
        // The session id goes first and the product id second, matching the column list.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.product)
    }
}
