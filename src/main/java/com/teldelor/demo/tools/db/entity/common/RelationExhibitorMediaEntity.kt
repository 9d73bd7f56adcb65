/*
 * Join row linking an exhibitor to a content id in relation_exhibitor_media, once per pair.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_exhibitor_media", primaryKeys = ["exhibitor", "content"])
data class RelationExhibitorMediaEntity(
    val exhibitor: Long,
    val content: Long,
)
