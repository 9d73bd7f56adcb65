/*
 * Links a scan's local id to one product id; each pair is stored once.
 */
package com.teldelor.demo.tools.db.scan

import androidx.room.Entity

@Entity(tableName = "scan_product", primaryKeys = ["id", "product"])
data class ScanProductRelation(
    val id: Long,
    val product: Long,
)
