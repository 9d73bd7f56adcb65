/*
 * Room row keyed by the stand_name and vendor_id pair; both are required, and each pair may appear
 * only once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "invisual", primaryKeys = ["stand_name", "vendor_id"])
data class InVisualEntity(
    @ColumnInfo(name = "stand_name") val standName: String,
    @ColumnInfo(name = "vendor_id") val vendorId: String,
)
