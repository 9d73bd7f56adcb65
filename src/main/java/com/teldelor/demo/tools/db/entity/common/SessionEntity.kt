/*
 * Room row for a session where only id is required; date, endDate, type, hall and exhibitor_id are
 * bare Long values with no foreign keys.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session")
data class SessionEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val info: String? = null,
    val date: Long? = null,
    val endDate: Long? = null,
    val basket_progress: Boolean? = null,
    val type: Long? = null,
    val guid: String? = null,
    val hall: Long? = null,
    val stand: String? = null,
    val required: Boolean? = null,
    val exhibitor_event: Boolean? = null,
    /** The exhibitor that runs an exhibitor event. */
    val exhibitor_id: Long? = null,
)
