/*
 * Same shape as the tag row, but stored in its own table, tag_session.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tag_session")
data class TagSessionEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
    val image: String? = null,
)
