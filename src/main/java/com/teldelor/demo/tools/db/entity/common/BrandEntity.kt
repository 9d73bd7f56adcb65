/*
 * Room entity for brand rows keyed by id; signature is the only non-nullable column, so it always
 * has a value.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "brand")
data class BrandEntity(
    @PrimaryKey val id: Long,
    val name: String? = null,
    val image: String? = null,
    val exhibitor: Long? = null,
    val info: String? = null,
    val web: String? = null,
    val signature: String = "",
)
