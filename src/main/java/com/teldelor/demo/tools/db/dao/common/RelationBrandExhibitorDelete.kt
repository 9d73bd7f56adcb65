/*
 * Room adapter that deletes one brand-exhibitor link, matching rows on the exhibitor and the brand
 * of the given entity.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandExhibitorEntity

internal class RelationBrandExhibitorDelete : EntityDeleteOrUpdateAdapter<RelationBrandExhibitorEntity>() {
    override fun createQuery(): String = "DELETE FROM `relation_brand_exhibitor` WHERE `exhibitor` = ? AND `brand` = ?"

    /**
     * Exhibitor binds to index 1 and brand to index 2, as the WHERE clause lists them.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandExhibitorEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.brand)
    }
}
