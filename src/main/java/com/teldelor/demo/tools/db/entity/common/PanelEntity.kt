/*
 * Room row for a panel with an id and an optional title.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "panel")
data class PanelEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
)
