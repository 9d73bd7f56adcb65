/*
 * Room row for a product that is also Parcelable through @Parcelize, so one instance serves both
 * as a table row and as a value in a Bundle.
 */
package com.teldelor.demo.tools.db.entity.common

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "product")
data class ProductEntity(
    @PrimaryKey val id: Long,
    val name: String? = null,
    val favorite: Boolean? = null,
    val exhibitor: Long? = null,
    val info: String? = null,
    val image: String? = null,
) : Parcelable
