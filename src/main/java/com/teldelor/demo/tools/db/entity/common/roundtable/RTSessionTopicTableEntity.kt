/*
 * Room row in a table named table, whose order and group columns are also SQL keywords;
 * hand-written query text must quote all three.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "table")
data class RTSessionTopicTableEntity(
    @PrimaryKey val id: Long,
    val topic: Long? = null,
    val company: Long? = null,
    val title: String? = null,
    val `order`: Int? = null,
    val rtsession: Long? = null,
    val `group`: String? = null,
    val name: String? = null,
    val badge_template: String? = null,
    val status: String? = null,
    val online: Boolean? = null,
    val location: String? = null,
    val url: String? = null,
    val resultPolls: Boolean? = null,
    val hideUsers: Boolean? = null,
    val hideChat: Boolean? = null,
)
