/*
 * Updates a scan_product row matched by both id and product. With OR ABORT, a constraint conflict
 * stops the statement and backs out its changes.
 */
package com.teldelor.demo.tools.scanstore.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.scan.ScanProductRelation

internal class ScanProductUpdateAdapter : EntityDeleteOrUpdateAdapter<ScanProductRelation>() {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `scan_product` SET `id` = ?,`product` = ? WHERE `id` = ? AND `product` = ?"
    }

    /**
     * SET and WHERE get the same two values, so the row is rewritten with its own key. For
     * example, id 5 and product 9 write 5 and 9 where id = 5 and product = 9.
     */
    protected override fun bind(statement: SQLiteStatement, entity: ScanProductRelation) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.product)
        statement.bindLong(3, entity.id)
        statement.bindLong(4, entity.product)
    }
}
