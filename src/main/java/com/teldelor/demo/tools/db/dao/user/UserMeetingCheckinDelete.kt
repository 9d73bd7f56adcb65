package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import o2.d_2

class UserMeetingCheckinDelete : h_2<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_meeting_checkin` WHERE `meeting` = ? AND `account` = ?"

    override fun bind(statement: d_2, entity: UserMeetingCheckinRelationEntity) {
        // Both columns must match, so only the row for this one meeting-account pair is deleted.
        statement.t(1, entity.meeting)
        statement.t(2, entity.account)
    }
}
