/*
 * Room row for a sponsor; its flags and weights are non-null with false or 0 defaults, while
 * title, web, exhibitor and logo may be null.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sponsor")
data class SponsorEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    @ColumnInfo(name = "website") val web: String? = null,
    val exhibitor: Long? = null,
    val partner: Boolean = false,
    val enabled: Boolean = false,
    @ColumnInfo(name = "search_mark") val searchMark: Boolean = false,
    val weight: Int = 0,
    @ColumnInfo(name = "weight_product") val weightProduct: Int = 0,
    val logo: String? = null,
    @ColumnInfo(name = "search_mark_product") val searchMarkProduct: Boolean = false,
    val signature: String = "",
)
