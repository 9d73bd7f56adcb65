/*
 * Room row for one contact where every field but id may be null; category is a plain Long column
 * with no foreign key.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact")
data class ContactEntity(
    @PrimaryKey val id: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    @ColumnInfo(name = "companyPosition") val position: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val fax: String? = null,
    val email: String? = null,
    val category: Long? = null,
    val signature: String = "",
)
