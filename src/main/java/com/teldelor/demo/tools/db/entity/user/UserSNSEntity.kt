/*
 * Room table of the user's SNS rows keyed by id. Date, times, theme, seminar, exhibitor id and
 * order status are optional.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_sns")
data class UserSNSEntity(
    @PrimaryKey val id: Long,
    val date: Long? = null,
    val _organization_exhibitor_id: Long? = null,
    val theme: String? = null,
    val start_time: Long? = null,
    val end_time: Long? = null,
    val seminar: Long? = null,
    val order_status: Int? = null,
)
