/*
 * Links an rtsession id to a tag id, once per pair.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "rt_session_tag", primaryKeys = ["rtsession", "tag"])
data class RTSessionTagRelationEntity(
    val rtsession: Long,
    val tag: Long,
)
