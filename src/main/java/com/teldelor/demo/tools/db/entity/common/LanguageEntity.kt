/*
 * Room row whose key is a string id rather than a number, plus an optional title.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "language")
data class LanguageEntity(
    @PrimaryKey val id: String,
    val title: String? = null,
)
