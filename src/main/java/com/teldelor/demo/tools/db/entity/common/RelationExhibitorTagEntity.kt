/*
 * Join row linking an exhibitor to a tag, with each pair stored once.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity

@Entity(tableName = "relation_exhibitor_tag", primaryKeys = ["exhibitor", "tag"])
data class RelationExhibitorTagEntity(
    val exhibitor: Long,
    val tag: Long,
)
