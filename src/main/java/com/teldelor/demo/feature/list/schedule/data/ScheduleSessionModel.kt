/*
 * A session's raw fields plus its speakers, which Room fills through RelationSpeakerSessionEntity.
 * Junction rows whose session column equals id lead, by their speaker column, to AccountEntity
 * rows read as AccountLiteDbModel; with no such rows the list stays empty.
 */
package com.teldelor.demo.feature.list.schedule.data

import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

data class ScheduleSessionModel(val id: Long, val title: String?, val date: Long?, val endDate: Long?, val favorite: Boolean?, val exhibitor_event: Boolean? = null, val exhibitor_id: Long? = null,
    @Relation(parentColumn = "id", entityColumn = "id", entity = AccountEntity::class,
        associateBy = Junction(RelationSpeakerSessionEntity::class, parentColumn = "session", entityColumn = "speaker"))
    val speakers: List<AccountLiteDbModel> = emptyList())
