package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.feature.list.schedule.data.ScheduleMeetingModel
import com.teldelor.demo.models.MeetingStatus
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.MeetingDbModel
import com.teldelor.demo.tools.db.entity.helpers.MeetingRatingsDetail
import com.teldelor.demo.tools.db.entity.update.UserMeetingStatusUpdate
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingImageRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingMediaRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingProductEntity

abstract class UserMeetingDAO : BaseDAOInterface<UserMeetingEntity>() {
    /**
     * Takes a list of ids and removes several meetings in one call.
     */
    abstract fun deleteById(id: List<Long>)

    /**
     * The result is nullable, so callers must handle an id with no stored meeting.
     */
    abstract fun get(id: Long): UserMeetingEntity?

    abstract fun deleteGuestRelationByMeeting(meeting: Long)

    abstract fun insertGuestRelations(items: List<UserMeetingGuestRelationEntity>)

    abstract fun deleteHostRelationByMeeting(meeting: Long)

    abstract fun insertHostRelations(items: List<UserMeetingHostRelationEntity>)

    abstract fun insertImages(items: List<UserMeetingImageRelationEntity>)

    abstract fun insertMedias(items: List<UserMeetingMediaRelationEntity>)

    abstract fun insertProducts(items: List<UserMeetingProductEntity>)

    abstract override fun getAll(): Flow<List<UserMeetingEntity>>

    abstract fun getMeeting(id: Long): MeetingDbModel?

    abstract fun meetingDetail(id: Long): MeetingDbModel?

    abstract fun meetingDetailFlow(id: Long): Flow<MeetingDbModel?>

    abstract fun getMeetings(): Flow<List<MeetingDbModel>>

    abstract fun forDay(startTime: Long, endTime: Long): Flow<List<MeetingDbModel>>

    /**
     * status defaults to MeetingStatus.Confirmed when omitted; pass another value to change it.
     */
    abstract fun favoriteMeetingsForDay(startTime: Long, endTime: Long, status: MeetingStatus = MeetingStatus.Confirmed): Flow<List<MeetingDbModel>>

    abstract fun favoriteMeetings(status: MeetingStatus = MeetingStatus.Confirmed): Flow<List<MeetingDbModel>>

    /**
     * Unlike the favorite queries, status has no default here and must always be passed.
     */
    abstract fun getMeetingsForSchedule(startTime: Long, endTime: Long, status: MeetingStatus): Flow<List<ScheduleMeetingModel>>

    abstract fun days(): Flow<List<Long>>

    /**
     * status is required here as well, with no default.
     */
    abstract fun getAllDates(status: MeetingStatus): Flow<List<Long>>

    /**
     * status is a String here, not MeetingStatus, so callers supply the raw value.
     */
    abstract fun meetingFinished(status: String, before: Long): Flow<List<MeetingRatingsDetail>>

    abstract fun meetingRatingDetail(id: Long): Flow<MeetingRatingsDetail>

    abstract fun updateStatus(update: UserMeetingStatusUpdate)
}
