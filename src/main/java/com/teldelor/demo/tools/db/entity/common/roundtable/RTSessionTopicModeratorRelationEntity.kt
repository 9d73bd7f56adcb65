/*
 * Row in relation_round_table_moderator pairing round_table with a moderator, with each pair
 * stored once.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "relation_round_table_moderator", primaryKeys = ["round_table", "moderator"])
data class RTSessionTopicModeratorRelationEntity(
    val round_table: Long,
    val moderator: Long,
)
