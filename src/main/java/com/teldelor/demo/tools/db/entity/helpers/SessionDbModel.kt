/*
 * Loads a programme session with its type and tags, as one branch of SessionSealedDbModel. type is
 * the SessionTypeEntity whose id equals the session's type column, or null if none matches. Tags
 * are reached through RelationSessionToTagEntity, from its session column to its tag column. The
 * defaults let the model be built outside Room.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Junction
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity

data class SessionDbModel(
    @Embedded val session: SessionEntity,
    @Relation(parentColumn = "type", entityColumn = "id") val type: SessionTypeEntity? = null,
    /** The session's tags. */
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationSessionToTagEntity::class, parentColumn = "session", entityColumn = "tag"))
    val tags: List<TagSessionEntity> = emptyList(),
) : SessionSealedDbModel()
