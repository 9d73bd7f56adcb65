/*
 * Room DAO for round-table sessions, their topics and their tables. The schedule queries join
 * rt_session to session for its dates and to the table list, so a session with no table never
 * appears. Per-user flags and counts come from correlated subqueries evaluated per session. Topic
 * pages and counts use raw SQL built by the caller; the observed tables decide which writes
 * refresh them.
 */
package com.teldelor.demo.tools.db.dao.common

import kotlinx.coroutines.flow.Flow

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery

import com.teldelor.demo.feature.list.schedule.data.ScheduleRoundTableModel
import com.teldelor.demo.profile.roundtable.model.ScheduleRoundTableProfileModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model.RTTableModelContainer
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RoundTableEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.TopicEntity

import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Room generates RTSessionDAO_Impl from this class, and the topic paging source calls its relation
 * fetchers.
 */
@Dao
abstract class RTSessionDAO {
    @Query("SELECT * FROM rt_session ORDER BY id")
    abstract fun getAll(): Flow<List<RTSessionEntity>>

    /**
     * Joining `table` yields one row per table, and GROUP BY folds these back to one row per
     * session; tables counts them separately. moderator and attender are 0 or 1 for userId.
     * BETWEEN includes both ends, so start 1000 and end 2000 keep a session dated 2000.
     */
    @Query("SELECT rt_session.id AS id, rt_session.info AS info, rt_session.title AS title, rt_session.hallId AS hallId, rt_session.hallTitle AS hallTitle, rt_session.sectorId AS sectorId, rt_session.sectorTitle AS sectorTitle, session.date AS date, session.endDate AS endDate, (SELECT COUNT(*) FROM `table` WHERE `table`.rtsession = rt_session.id) AS tables, (SELECT EXISTS(SELECT 1 FROM relation_round_table_moderator WHERE rt_session.id = relation_round_table_moderator.round_table AND relation_round_table_moderator.moderator = :userId)) AS moderator, (SELECT EXISTS(SELECT 1 FROM relation_round_table_attender WHERE rt_session.id = relation_round_table_attender.round_table AND relation_round_table_attender.visitor = :userId)) AS attender FROM rt_session JOIN session ON rt_session.id = session.id JOIN `table` ON rt_session.id = `table`.rtsession WHERE (session.date BETWEEN :start AND :end) GROUP BY rt_session.id ORDER BY session.date")
    abstract fun roundTableList(userId: Long, start: Long, end: Long): Flow<List<ScheduleRoundTableModel>>

    /**
     * Same rows as roundTableList, keeping only those whose moderator flag for userId is 1.
     */
    @Query("SELECT rt_session.id AS id, rt_session.info AS info, rt_session.title AS title, rt_session.hallId AS hallId, rt_session.hallTitle AS hallTitle, rt_session.sectorId AS sectorId, rt_session.sectorTitle AS sectorTitle, session.date AS date, session.endDate AS endDate, (SELECT COUNT(*) FROM `table` WHERE `table`.rtsession = rt_session.id) AS tables, (SELECT EXISTS(SELECT 1 FROM relation_round_table_moderator WHERE rt_session.id = relation_round_table_moderator.round_table AND relation_round_table_moderator.moderator = :userId)) AS moderator, (SELECT EXISTS(SELECT 1 FROM relation_round_table_attender WHERE rt_session.id = relation_round_table_attender.round_table AND relation_round_table_attender.visitor = :userId)) AS attender FROM rt_session JOIN session ON rt_session.id = session.id JOIN `table` ON rt_session.id = `table`.rtsession WHERE (session.date BETWEEN :start AND :end) AND moderator GROUP BY rt_session.id ORDER BY session.date")
    abstract fun roundTableModerateList(userId: Long, start: Long, end: Long): Flow<List<ScheduleRoundTableModel>>

    /**
     * Distinct start dates of sessions userId attends that have at least one table; two sessions
     * at the same date give one entry.
     */
    @Query("SELECT DISTINCT session.date AS date FROM session JOIN rt_session ON session.id = rt_session.id JOIN `table` ON rt_session.id = `table`.rtsession JOIN relation_round_table_attender ON relation_round_table_attender.round_table = rt_session.id WHERE relation_round_table_attender.visitor = :userId ORDER BY session.date")
    abstract fun roundTableTimes(userId: Long): Flow<List<Long>>

    /**
     * As roundTableTimes, but for sessions that userId moderates.
     */
    @Query("SELECT DISTINCT session.date AS date FROM session JOIN rt_session ON session.id = rt_session.id JOIN `table` ON rt_session.id = `table`.rtsession JOIN relation_round_table_moderator ON relation_round_table_moderator.round_table = rt_session.id WHERE relation_round_table_moderator.moderator = :userId ORDER BY session.date")
    abstract fun roundTableModerateTimes(userId: Long): Flow<List<Long>>

    /**
     * The caller's SQL must return the columns the paging source reads; only writes to the topic
     * table invalidate loaded pages.
     */
    @RawQuery(observedEntities = [TopicEntity::class])
    abstract fun topicPaged(sql: SupportSQLiteQuery): PagingSource<Int, TopicPagedDataModel>

    /**
     * The left joins keep topics that have no exhibitor or category; the company and category
     * fields then come back null. A topic with no rt_session_topic row yields nothing.
     */
    @Query("SELECT topic.id AS id, topic.title AS title, topic.info AS info, exhibitor.id AS companyId, exhibitor.company AS companyTitle, category.id AS categoryId, category.title AS categoryTitle FROM rt_session_topic JOIN topic ON topic.id = rt_session_topic.topic LEFT JOIN exhibitor ON topic.exhibitor = exhibitor.id LEFT JOIN category ON topic.category = category.id WHERE topic.id = :id ORDER BY id")
    abstract fun topicProfile(id: Long): Flow<TopicPagedDataModel?>

    /**
     * free counts permission rows in room 0 with no visitor; booked counts this user's permission
     * rows at the table. The left join keeps tables without a company, with companyTitle null.
     */
    @Query("SELECT `table`.id AS id, `table`.topic AS topic, `table`.company AS company, `table`.title AS title, `table`.`order` AS `order`, `table`.rtsession AS rtsession, `table`.`group` AS `group`, `table`.name AS name, `table`.badge_template AS badgeTemplate, `table`.status AS status, `table`.online AS online, `table`.location AS location, `table`.url AS url, `table`.resultPolls AS resultPolls, `table`.hideUsers AS hideUsers, `table`.hideChat AS hideChat, exhibitor.company AS companyTitle, (SELECT COUNT(permission_table.id) FROM permission_table WHERE permission_table.`table` = `table`.id AND permission_table.room = 0 AND permission_table.visitor IS NULL) AS free, (SELECT COUNT(permission_table.id) FROM permission_table WHERE permission_table.`table` = `table`.id AND permission_table.visitor = :currentUserId) AS booked FROM `table` LEFT JOIN exhibitor ON `table`.company = exhibitor.id WHERE `table`.topic = :topic ORDER BY title")
    abstract fun topicTables(topic: Long, currentUserId: Long): Flow<List<RTTableModelContainer>>

    /**
     * Reads round_table rather than rt_session, and emits null while the id is absent.
     */
    @Query("SELECT * FROM round_table WHERE id = :id")
    abstract fun getRoundTableFlowById(id: Long): Flow<ScheduleRoundTableProfileModel?>

    /**
     * Blocking form of getRoundTableFlowById.
     */
    @Query("SELECT * FROM round_table WHERE id = :id")
    abstract fun getRoundTableById(id: Long): ScheduleRoundTableProfileModel?

    @RawQuery(observedEntities = [RoundTableEntity::class, SessionEntity::class, VisitorCategoryEntity::class])
    abstract fun countFlow(sql: SupportSQLiteQuery): Flow<Int>

    /**
     * Runs caller-built SQL once and returns the integer in its first column.
     */
    @RawQuery(observedEntities = [RoundTableEntity::class, SessionEntity::class, VisitorCategoryEntity::class])
    abstract fun count(sql: SupportSQLiteQuery): Int

    /**
     * Returns the stored entity itself, or null when no rt_session has this id.
     */
    @Query("SELECT * FROM rt_session WHERE id = :id")
    abstract fun getRoundTableEntityById(id: Long): RTSessionEntity?
}
