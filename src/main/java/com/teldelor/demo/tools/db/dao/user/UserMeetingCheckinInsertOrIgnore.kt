package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import o2.d_2

class UserMeetingCheckinInsertOrIgnore : j_2<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_meeting_checkin` (`meeting`,`account`) VALUES (?,?)"

    override fun bind(statement: d_2, entity: UserMeetingCheckinRelationEntity) {
        // If the meeting-account pair conflicts with a stored row, the insert is skipped without
        // error.
        statement.t(1, entity.meeting)
        statement.t(2, entity.account)
    }
}
