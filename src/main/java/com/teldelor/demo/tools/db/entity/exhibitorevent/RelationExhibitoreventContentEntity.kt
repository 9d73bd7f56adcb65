/*
 * Links an exhibitor event session to a content id, once per pair.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.Entity

@Entity(tableName = "rel_exhibitorevent_content", primaryKeys = ["session", "content"])
data class RelationExhibitoreventContentEntity(
    val session: Long,
    val content: Long,
)
