/*
 * Room adapter that updates a brand-exhibitor row found by its exhibitor and brand; OR ABORT
 * undoes the statement and fails on a constraint conflict.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandExhibitorEntity

internal class RelationBrandExhibitorUpdate : EntityDeleteOrUpdateAdapter<RelationBrandExhibitorEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `relation_brand_exhibitor` SET `exhibitor` = ?,`brand` = ? WHERE `exhibitor` = ? AND `brand` = ?"

    /**
     * SET uses indexes 1 and 2 and WHERE uses 3 and 4, both filled from this entity's pair.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandExhibitorEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.brand)
        statement.bindLong(3, entity.exhibitor)
        statement.bindLong(4, entity.brand)
    }
}
