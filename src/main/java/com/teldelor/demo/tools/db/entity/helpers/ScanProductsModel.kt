/*
 * Loads a scan with the ids of its products. Room reads only the product column of the
 * ScanProductRelation rows whose id equals the scan's id.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.scan.ScanEntity
import com.teldelor.demo.tools.db.scan.ScanProductRelation

data class ScanProductsModel(
    @Embedded val scan: ScanEntity,
    @Relation(parentColumn = "id", entityColumn = "id", entity = ScanProductRelation::class, projection = ["product"]) val products: List<Long>,
)
