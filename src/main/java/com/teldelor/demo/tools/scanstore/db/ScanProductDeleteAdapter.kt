/*
 * Deletes one scan_product row through Room. The row must match both id and product, so only that
 * exact relation pair is removed.
 */
package com.teldelor.demo.tools.scanstore.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.scan.ScanProductRelation

internal class ScanProductDeleteAdapter : EntityDeleteOrUpdateAdapter<ScanProductRelation>() {
    protected override fun createQuery(): String {
        return "DELETE FROM `scan_product` WHERE `id` = ? AND `product` = ?"
    }

    /**
     * Binds id to the first placeholder and product to the second, in the order the WHERE clause
     * uses them.
     */
    protected override fun bind(statement: SQLiteStatement, entity: ScanProductRelation) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.product)
    }
}
