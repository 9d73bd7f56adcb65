/*
 * Row in relation_round_table_attender pairing round_table with a visitor id, with each pair
 * stored once.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity

@Entity(tableName = "relation_round_table_attender", primaryKeys = ["round_table", "visitor"])
data class RTSessionTopicTableAccountRelationEntity(
    val round_table: Long,
    val visitor: Long,
)
