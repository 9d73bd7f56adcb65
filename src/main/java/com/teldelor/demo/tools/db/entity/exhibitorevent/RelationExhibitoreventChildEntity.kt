/*
 * Links an exhibitor event session to a child id, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.Entity

@Entity(tableName = "rel_exhibitorevent_child", primaryKeys = ["session", "child"])
data class RelationExhibitoreventChildEntity(
    val session: Long,
    val child: Long,
)
