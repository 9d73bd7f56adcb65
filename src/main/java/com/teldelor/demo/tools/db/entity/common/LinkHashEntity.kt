/*
 * Room row storing a hash together with its type and value, keyed by a numeric id.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "link_hash")
data class LinkHashEntity(
    @PrimaryKey val id: Long,
    val hash: String? = null,
    val type: String? = null,
    val `value`: String? = null,
)
