/*
 * Room adapter that inserts a brand-exhibitor link and silently skips it when it breaks a
 * uniqueness constraint.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationBrandExhibitorEntity

internal class RelationBrandExhibitorInsertOrIgnore : EntityInsertAdapter<RelationBrandExhibitorEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `relation_brand_exhibitor` (`exhibitor`,`brand`) VALUES (?,?)"

    /**
     * Exhibitor goes to index 1 and brand to index 2, following the column list.
     */
    override fun bind(statement: SQLiteStatement, entity: RelationBrandExhibitorEntity) {
        statement.bindLong(1, entity.exhibitor)
        statement.bindLong(2, entity.brand)
    }
}
