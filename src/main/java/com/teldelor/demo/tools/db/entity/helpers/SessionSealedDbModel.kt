package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity

/** A session of the programme ([SessionDbModel]) or an exhibitor's event ([ExhibitoreventDbModel]). */
sealed class SessionSealedDbModel

/** An exhibitor's event, with the exhibitor that runs it. */
data class ExhibitoreventDbModel(
    @Embedded val session: SessionEntity,
    @Relation(parentColumn = "type", entityColumn = "id") val type: SessionTypeEntity? = null,
    @Relation(parentColumn = "exhibitor_id", entityColumn = "id", entity = AccountEntity::class) val exhibitor: AccountLiteDbModel? = null,
) : SessionSealedDbModel()
