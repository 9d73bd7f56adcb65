/*
 * Room table of bought sessions keyed by session. Column names differ from the fields: discount
 * holds discountValue, discountId holds discount, and paymentStatus and paymentMethod hold status
 * and method.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_session_bought")
data class UserSessionBoughtEntity(
    val id: Int = 0,
    @PrimaryKey val session: Long,
    val price: Double? = null,
    val tax: Double? = null,
    @ColumnInfo(name = "discount") val discountValue: Double? = null,
    @ColumnInfo(name = "discountId") val discount: Int? = null,
    @ColumnInfo(name = "paymentStatus") val status: Int? = null,
    @ColumnInfo(name = "paymentMethod") val method: Int? = null,
)
