/*
 * Room row that holds only an id, so whether a row exists is all it records.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_rt_session_request")
data class UserRTSessionRequestEntity(
    @PrimaryKey val id: Long,
)
