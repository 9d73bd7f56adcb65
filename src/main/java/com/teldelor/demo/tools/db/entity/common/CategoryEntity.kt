/*
 * Room entity for category rows keyed by id, with an optional title and parent.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category")
data class CategoryEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val parent: Long? = null,
)
