/*
 * Links an exhibitor event session to a category, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.exhibitorevent

import androidx.room.Entity

@Entity(tableName = "rel_exhibitorevent_category", primaryKeys = ["session", "category"])
data class RelationExhibitoreventCategoryEntity(
    val session: Long,
    val category: Long,
)
