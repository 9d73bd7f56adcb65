/*
 * Room row in the sessiontype table: a numeric id and an optional title.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sessiontype")
data class SessionTypeEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
)
