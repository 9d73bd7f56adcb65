package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import o2.d_2

class UserMeetingCheckinUpdate : h_2<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_meeting_checkin` SET `meeting` = ?,`account` = ? WHERE `meeting` = ? AND `account` = ?"

    override fun bind(statement: d_2, entity: UserMeetingCheckinRelationEntity) {
        statement.t(1, entity.meeting)
        statement.t(2, entity.account)
        // Indexes 1-2 are the SET values and 3-4 the WHERE match; both come from one entity, so
        // the key stays unchanged.
        statement.t(3, entity.meeting)
        statement.t(4, entity.account)
    }
}
