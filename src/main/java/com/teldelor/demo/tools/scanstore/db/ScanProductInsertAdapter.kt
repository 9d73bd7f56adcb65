/*
 * Inserts a scan_product relation through Room. With OR REPLACE, a row that conflicts on a
 * constraint is deleted and replaced instead of failing the insert.
 */
package com.teldelor.demo.tools.scanstore.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.scan.ScanProductRelation

internal class ScanProductInsertAdapter : EntityInsertAdapter<ScanProductRelation>() {
    protected override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `scan_product` (`id`,`product`) VALUES (?,?)"
    }

    /**
     * Parameters are bound in the order of the column list: id first, then product.
     */
    protected override fun bind(statement: SQLiteStatement, entity: ScanProductRelation) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.product)
    }
}
