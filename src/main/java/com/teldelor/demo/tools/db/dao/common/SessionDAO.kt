/*
 * Room DAO for the session table and the tag, type and exhibitor-event relation tables around it.
 * Writes go through REPLACE inserts and a partial basket-progress update. Reads split a user's
 * sessions into optional ones (saved in user_session but neither spoken at nor moderated by the
 * user) and required ones (spoken at or moderated), and also return schedule rows, rating
 * candidates and a paged, filtered list. Flow and PagingSource results query again when their
 * tables change. The NOT IN cleanup deletes keep only the listed ids, so an empty list removes
 * every row of that table.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Transaction
import androidx.paging.PagingSource
import androidx.room.Query
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.teldelor.demo.feature.list.schedule.data.ScheduleSessionModel
import com.teldelor.demo.feature.profile.session.ratings.model.SessionRateDetail
import com.teldelor.demo.feature.profile.session.ratings.model.SessionRatingDbItemModel
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventCategoryEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventChildEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContentEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventProductEntity
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionListDbModel
import com.teldelor.demo.tools.db.entity.helpers.StandSessionHelper
import com.teldelor.demo.tools.db.entity.update.SessionBasketProgressUpdate
import com.teldelor.demo.tools.managers.RecommendationGroupType
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SessionDAO : BaseDAOInterface<SessionEntity>() {
    /**
     * Every insert below uses REPLACE. The matching adapters for these tables issue
     * INSERT OR REPLACE, so a duplicate key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertType(entity: SessionTypeEntity)

    /**
     * insertTags and insertTag both write to tag_session; a list insert handles each element in
     * turn, so a duplicate id replaces only that tag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertTags(list: List<TagSessionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertTag(tag: TagSessionEntity)

    /**
     * Two overloads write into relation_session_tag: one link or a list of links.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertTagRelation(tagRelation: RelationSessionToTagEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract fun insertTagRelation(list: List<RelationSessionToTagEntity>)

    /**
     * The exhibitor-event relation inserts pair a session id with a child, contact, category,
     * product or content id, one row per pair.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertChildrenRelation(list: List<RelationExhibitoreventChildEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContactsRelation(list: List<RelationExhibitoreventContactEntity>)

    /**
     * Writes session-to-category links, the same entity that SessionCategoryRelationInsertAdapter
     * binds.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProductCategories(list: List<RelationExhibitoreventCategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProductsRelation(list: List<RelationExhibitoreventProductEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContentsRelation(list: List<RelationExhibitoreventContentEntity>)

    /**
     * Room matches the row by the id in the partial model and changes only basket_progress, as
     * SessionBasketProgressUpdateAdapter binds it; if no row has that id, nothing changes.
     */
    @Update(entity = SessionEntity::class)
    abstract fun updateBasketProgress(model: SessionBasketProgressUpdate)

    @Query("DELETE FROM session WHERE id = :id")
    public abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id; an empty list deletes nothing.
     */
    @Query("DELETE FROM session WHERE id IN (:id)")
    public abstract fun deleteById(id: List<Long>)

    /**
     * Removes tag links for the listed sessions only; the tags themselves stay in tag_session.
     */
    @Query("DELETE FROM relation_session_tag WHERE session IN (:list)")
    public abstract fun deleteRelationTags(list: List<Long>)

    @Query("SELECT * FROM session")
    public abstract override fun getAll(): Flow<List<SessionEntity>>

    /**
     * Returns the distinct start dates, ascending, of sessions saved in user_session where the
     * user is neither speaker nor moderator. Example: saved sessions on dates 100, 100 and 200,
     * with the user speaking at the one on 200, give [100].
     */
    @Query("SELECT DISTINCT date FROM session WHERE id IN (SELECT id FROM user_session) AND NOT (id IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) OR id IN (SELECT session FROM relation_session_moderator WHERE moderator = :userId)) ORDER BY date")
    abstract fun getAllDatesOptional(userId: Long): Flow<List<Long>>

    /**
     * Returns the dates of sessions where the user speaks or moderates, whether or not those
     * sessions are saved.
     */
    @Query("SELECT DISTINCT date FROM session WHERE (id IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) OR id IN (SELECT session FROM relation_session_moderator WHERE moderator = :userId)) ORDER BY date")
    abstract fun getAllDatesRequired(userId: Long): Flow<List<Long>>

    /**
     * Returns saved, unrated sessions the user does not speak at whose endDate is still after
     * currentTime; moderated sessions are not excluded here. Example: a session with endDate 1000
     * appears here at currentTime 900, and at 1000 it moves to getSessionsForRating.
     */
    @Query("SELECT id FROM session WHERE id IN (SELECT id FROM user_session) AND id NOT IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) AND id NOT IN (SELECT session FROM user_session_rating) AND endDate > :currentTime")
    abstract fun getSessionsForFutureRating(currentTime: Long, userId: Long): Flow<List<Long>>

    /**
     * Uses the same filter with endDate <= currentTime, so it returns ended sessions still waiting
     * for a rating.
     */
    @Query("SELECT id FROM session WHERE id IN (SELECT id FROM user_session) AND id NOT IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) AND id NOT IN (SELECT session FROM user_session_rating) AND endDate <= :currentTime")
    abstract fun getSessionsForRating(currentTime: Long, userId: Long): Flow<List<Long>>

    /**
     * Returns the same rows as getSessionsForRating, reduced to id, title, date and endDate and
     * ordered by start.
     */
    @Query("SELECT id, title, date, endDate FROM session WHERE id IN (SELECT id FROM user_session) AND id NOT IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) AND id NOT IN (SELECT session FROM user_session_rating) AND endDate <= :currentTime ORDER BY date")
    abstract fun getSessionsForRatingList(currentTime: Long, userId: Long): Flow<List<SessionRatingDbItemModel>>

    /**
     * Returns null when no session has that id.
     */
    @Query("SELECT * FROM session WHERE id = :id")
    public abstract fun getSessionEntity(id: Long): SessionEntity?

    @Query("SELECT * FROM session WHERE stand = :booth ORDER BY date")
    abstract fun getSessionsByStand(booth: String): List<StandSessionHelper>

    /**
     * The time window is half-open, [startTime, endTime). favorite is computed from user_session,
     * which the WHERE clause already requires, so every returned row has favorite set.
     */
    @Query("SELECT id, title, date, endDate, exhibitor_event, exhibitor_id, id IN (SELECT id FROM user_session) AS favorite FROM session WHERE date >= :startTime AND date < :endTime AND id IN (SELECT id FROM user_session) AND NOT (id IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) OR id IN (SELECT session FROM relation_session_moderator WHERE moderator = :userId)) ORDER BY date")
    abstract fun sessionsOptionalForSchedule(startTime: Long, endTime: Long, userId: Long): Flow<List<ScheduleSessionModel>>

    /**
     * Returns sessions the user speaks at or moderates within the window; here favorite differs
     * from row to row, because saving is not required.
     */
    @Query("SELECT id, title, date, endDate, exhibitor_event, exhibitor_id, id IN (SELECT id FROM user_session) AS favorite FROM session WHERE date >= :startTime AND date < :endTime AND (id IN (SELECT session FROM relation_speaker_session WHERE speaker = :userId) OR id IN (SELECT session FROM relation_session_moderator WHERE moderator = :userId)) ORDER BY date")
    abstract fun sessionsRequiredForSchedule(startTime: Long, endTime: Long, userId: Long): Flow<List<ScheduleSessionModel>>

    @Transaction
    @Query("SELECT * FROM session WHERE id = :id")
    public abstract fun get(id: Long): Flow<SessionDbModel?>?

    @Transaction
    @Query("SELECT * FROM session WHERE guid = :uid")
    public abstract fun getSession(uid: String): SessionDbModel?

    @Transaction
    @Query("SELECT * FROM session WHERE id = :id")
    public abstract fun getSession(id: Long): SessionDbModel?

    @Transaction
    @Query("SELECT * FROM session ORDER BY date")
    public abstract fun getAllDetails(): Flow<MutableList<SessionDbModel>>

    /**
     * Returns full models of a speaker's sessions, ascending by date, emitted again on table
     * changes.
     */
    @Transaction
    @Query("SELECT * FROM session WHERE id IN (SELECT session FROM relation_speaker_session WHERE speaker = :speaker) ORDER BY date")
    public abstract fun sessionBySpeaker(speaker: Long): Flow<MutableList<SessionDbModel>>

    /**
     * The LEFT JOIN keeps an unrated session, in which case rating, notes and place come back
     * null.
     */
    @Query("SELECT session.*, r.rating, r.notes, r.place FROM session LEFT JOIN user_session_rating r ON r.session = session.id WHERE session.id = :id")
    abstract fun getSessionRatingDetail(id: Long): SessionRateDetail

    /**
     * The sessions list: exhibitor events when [exhibitorEvents] is 1, the programme's sessions when
     * 0, both when -1; titles matching [query] (a LIKE pattern), by start; with [recommended], only
     * those recommended to the user.
     */
    @Transaction
    @Query("SELECT session.*, session.id IN (SELECT id FROM user_session) AS favorite, " +
        "(session.id IN (SELECT id FROM user_session_progress) OR session.id IN (SELECT id FROM user_exhibitor_event_progress)) AS progress, " +
        "session.id IN (SELECT session FROM user_session_basket) AS basket, session.id IN (SELECT session FROM user_session_bought) AS bought " +
        "FROM session WHERE (:exhibitorEvents < 0 OR IFNULL(exhibitor_event, 0) = :exhibitorEvents) AND IFNULL(title, '') LIKE :query " +
        "AND (:recommended IS NULL OR session.id IN (SELECT id FROM user_recommend WHERE type = :recommended)) ORDER BY date")
    /**
     * IFNULL counts a null exhibitor_event as 0, a programme session, and a null title as '', so
     * '%' matches untitled rows. Example: exhibitorEvents 1, query '%expo%' and recommended null
     * return exhibitor events with expo in the title from every recommendation group. progress is
     * true when the id is in either progress table.
     */
    abstract fun sessionsPaged(exhibitorEvents: Int, query: String, recommended: RecommendationGroupType? = null): PagingSource<Int, SessionListDbModel>

    /**
     * Counts with the same type and title filters as sessionsPaged but without the recommended
     * filter.
     */
    @Query("SELECT COUNT(*) FROM session WHERE (:exhibitorEvents < 0 OR IFNULL(exhibitor_event, 0) = :exhibitorEvents) AND IFNULL(title, '') LIKE :query")
    abstract fun sessionsCount(exhibitorEvents: Int, query: String): Flow<Int>

    /** Session types not in [ids] are deleted. */
    @Query("DELETE FROM sessiontype WHERE id NOT IN (:ids)")
    abstract fun deleteTypesById(ids: List<Long>)

    /** Session tags not in [ids] are deleted. */
    @Query("DELETE FROM tag_session WHERE id NOT IN (:ids)")
    abstract fun deleteTagsById(ids: List<Long>)

    /** Tag links of sessions not in [sessions] are deleted. */
    @Query("DELETE FROM relation_session_tag WHERE session NOT IN (:sessions)")
    abstract fun deleteTagRelationsById(sessions: List<Long>)

    /** Contacts of sessions not in [sessions] are deleted. */
    @Query("DELETE FROM rel_exhibitorevent_contact WHERE session NOT IN (:sessions)")
    abstract fun deleteContactsRelationById(sessions: List<Long>)
}
