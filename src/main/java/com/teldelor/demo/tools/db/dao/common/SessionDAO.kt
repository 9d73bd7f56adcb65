package com.teldelor.demo.tools.db.dao.common

import androidx.room.Insert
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
import com.teldelor.demo.tools.db.entity.helpers.StandSessionHelper
import com.teldelor.demo.tools.db.entity.update.SessionBasketProgressUpdate
import kotlinx.coroutines.flow.Flow

/**
 * Handles session reads, plus writes for session types, tags and exhibitor-event relations.
 */
abstract class SessionDAO : BaseDAOInterface<SessionEntity>() {
    /**
     * Every insert below uses conflict strategy 1. The matching adapters for these tables issue
     * INSERT OR REPLACE, so a duplicate key overwrites the stored row.
     */
    @Insert(onConflict = 1)
    public abstract fun insertType(entity: SessionTypeEntity)

    @Insert(onConflict = 1)
    public abstract fun insertTags(list: List<TagSessionEntity>)

    @Insert(onConflict = 1)
    public abstract fun insertTag(tag: TagSessionEntity)

    @Insert(onConflict = 1)
    public abstract fun insertTagRelation(tagRelation: RelationSessionToTagEntity)

    @Insert(onConflict = 1)
    public abstract fun insertTagRelation(list: List<RelationSessionToTagEntity>)

    @Insert(onConflict = 1)
    abstract fun insertChildrenRelation(list: List<RelationExhibitoreventChildEntity>)

    @Insert(onConflict = 1)
    abstract fun insertContactsRelation(list: List<RelationExhibitoreventContactEntity>)

    @Insert(onConflict = 1)
    abstract fun insertProductCategories(list: List<RelationExhibitoreventCategoryEntity>)

    @Insert(onConflict = 1)
    abstract fun insertProductsRelation(list: List<RelationExhibitoreventProductEntity>)

    @Insert(onConflict = 1)
    abstract fun insertContentsRelation(list: List<RelationExhibitoreventContentEntity>)

    /**
     * Writes only `id` and `basket_progress` of the session matching model.id. Other session
     * columns keep their values.
     */
    @Update
    abstract fun updateBasketProgress(model: SessionBasketProgressUpdate)

    public abstract fun delete(id: Long)

    public abstract fun deleteById(id: List<Long>)

    public abstract fun deleteRelationTags(list: List<Long>)

    public abstract override fun getAll(): Flow<List<SessionEntity>>

    /**
     * Flow results re-emit when the queried tables change. Non-Flow methods such as
     * getSessionEntity read once.
     */
    abstract fun getAllDatesOptional(userId: Long): Flow<List<Long>>

    abstract fun getAllDatesRequired(userId: Long): Flow<List<Long>>

    abstract fun getSessionsForFutureRating(currentTime: Long, userId: Long): Flow<List<Long>>

    abstract fun getSessionsForRating(currentTime: Long, userId: Long): Flow<List<Long>>

    /**
     * Returns row models, where getSessionsForRating returns only ids.
     */
    abstract fun getSessionsForRatingList(currentTime: Long, userId: Long): Flow<List<SessionRatingDbItemModel>>

    /**
     * Returns null when no session has this id.
     */
    public abstract fun getSessionEntity(id: Long): SessionEntity?

    abstract fun getSessionsByStand(booth: String): List<StandSessionHelper>

    abstract fun sessionsOptionalForSchedule(startTime: Long, endTime: Long, userId: Long): Flow<List<ScheduleSessionModel>>

    abstract fun sessionsRequiredForSchedule(startTime: Long, endTime: Long, userId: Long): Flow<List<ScheduleSessionModel>>

    /**
     * Both the Flow and its value are nullable, so callers need two null checks.
     */
    public abstract fun get(id: Long): Flow<SessionDbModel?>?

    public abstract fun getSession(uid: String): SessionDbModel?

    public abstract fun getSession(id: Long): SessionDbModel?

    public abstract fun getAllDetails(): Flow<MutableList<SessionDbModel>>

    public abstract fun sessionBySpeaker(speaker: Long): Flow<MutableList<SessionDbModel>>

    abstract fun getSessionRatingDetail(id: Long): SessionRateDetail
}
