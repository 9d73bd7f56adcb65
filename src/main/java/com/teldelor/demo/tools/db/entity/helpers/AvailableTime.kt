/*
 * Query result whose time_from and time_to columns map to from and to.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo

data class AvailableTime(@ColumnInfo(name = "time_from") val from: Long, @ColumnInfo(name = "time_to") val to: Long)
