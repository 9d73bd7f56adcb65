/*
 * Speaker to session link keyed by its own id, so a pair may repeat; both sides default to 0.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "relation_speaker_session")
data class RelationSpeakerSessionEntity(
    @PrimaryKey val id: Long,
    val speaker: Long = 0,
    val session: Long = 0,
)
