/*
 * Room table linking meetings to product ids, one row per meeting and product pair.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_meeting_product", primaryKeys = ["meeting", "product"])
data class UserMeetingProductEntity(
    val meeting: Long,
    val product: Long,
)
