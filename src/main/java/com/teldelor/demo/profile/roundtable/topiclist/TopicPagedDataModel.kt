/*
 * Room reads a round-table topic with its hall and sector as plain columns, and fills its tables,
 * tags, moderators and sponsors through relations keyed on the topic's id.
 */
package com.teldelor.demo.profile.roundtable.topiclist

import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicModeratorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicSponsorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTagRelationEntity

/**
 * The plain fields come from query columns of the same names. Tables are the rows whose topic is
 * this id, and tags and sponsors go through link tables keyed by topic. Visitors are the accounts
 * whose moderator link has round_table equal to this id.
 */
data class TopicPagedDataModel(
    val id: Long,
    val title: String?,
    val info: String?,
    val hallId: Long?,
    val hallTitle: String?,
    val sectorId: Long?,
    val sectorTitle: String?,
    @Relation(parentColumn = "id", entityColumn = "topic", entity = RTSessionTopicTableEntity::class) val list: List<TableGroup>,
    @Relation(parentColumn = "id", entityColumn = "id", associateBy = Junction(RTSessionTopicTagRelationEntity::class, parentColumn = "topic", entityColumn = "tag"))
    val tags: List<TagSessionEntity>,
    @Relation(parentColumn = "id", entityColumn = "id", entity = AccountEntity::class, associateBy = Junction(RTSessionTopicModeratorRelationEntity::class, parentColumn = "round_table", entityColumn = "moderator"))
    val visitors: List<AccountLiteDbModel>,
    @Relation(parentColumn = "id", entityColumn = "id", entity = SponsorEntity::class, associateBy = Junction(RTSessionTopicSponsorRelationEntity::class, parentColumn = "topic", entityColumn = "sponsor"))
    val sponsors: List<SponsorLiteDbModel>,
) {
    /**
     * Only these columns of the topic-table entity are read into it.
     */
    data class TableGroup(val id: Long, val topic: Long?, val title: String?, val group: String?)
}
