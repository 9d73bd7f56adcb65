/*
 * Join row linking an exhibitor to a content row id, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_exhibitor_image", primaryKeys = ["exhibitor", "content"])
data class RelationExhibitorImageEntity(
    val exhibitor: Long,
    val content: Long,
)
