/*
 * Join row linking a session to a tag in relation_session_tag, once per pair.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_session_tag", primaryKeys = ["session", "tag"])
data class RelationSessionToTagEntity(
    val session: Long,
    val tag: Long,
)
