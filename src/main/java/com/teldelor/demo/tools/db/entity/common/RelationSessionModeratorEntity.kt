/*
 * Join row linking a session to a moderator id; the pair is the primary key.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_session_moderator", primaryKeys = ["session", "moderator"])
data class RelationSessionModeratorEntity(
    val session: Long,
    val moderator: Long,
)
