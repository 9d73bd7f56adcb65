/*
 * Links a session to a category in session_visible, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "session_visible", primaryKeys = ["session", "category"])
data class SessionVisibleRelationEntity(
    val session: Long,
    val category: Long,
)
