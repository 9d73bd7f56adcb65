/*
 * Join row linking a session to a content id, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_session_image", primaryKeys = ["session", "content"])
data class RelationSessionImageEntity(
    val session: Long,
    val content: Long,
)
