/*
 * Room row for a hall with a title, a coords string and a url, all optional.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hall")
data class HallEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val coords: String? = null,
    val url: String? = null,
)
