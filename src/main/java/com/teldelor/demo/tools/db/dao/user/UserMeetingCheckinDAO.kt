package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity

abstract class UserMeetingCheckinDAO : BaseDAOInterface<UserMeetingCheckinRelationEntity>() {
    abstract fun deleteByMeeting(meeting: Long)

    /**
     * This overload shares a name with the single-meeting form and takes several meetings in one
     * call.
     */
    abstract fun deleteByMeeting(meetings: List<Long>)

    abstract fun deleteByAccounts(accounts: List<Long>)

    abstract override fun getAll(): Flow<List<UserMeetingCheckinRelationEntity>>
}
