package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import androidx.room.Junction
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import androidx.room.Relation
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity

/** A session of the programme ([SessionDbModel]) or an exhibitor's event ([ExhibitoreventDbModel]). */
sealed class SessionSealedDbModel

/** An exhibitor's event, with the exhibitor that runs it. */
data class ExhibitoreventDbModel(
    @Embedded val session: SessionEntity,
    @Relation(parentColumn = "type", entityColumn = "id") val type: SessionTypeEntity? = null,
    @Relation(parentColumn = "exhibitor_id", entityColumn = "id", entity = AccountEntity::class) val exhibitor: AccountLiteDbModel? = null,
    /** The session's tags. */
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RelationSessionToTagEntity::class, parentColumn = "session", entityColumn = "tag"))
    val tags: List<TagSessionEntity> = emptyList(),
    /** The exhibitor's company: whether it is a parent company. */
    @Relation(parentColumn = "exhibitor_id", entityColumn = "id") val company: ExhibitorEntity? = null,
) : SessionSealedDbModel()
