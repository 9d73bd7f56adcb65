package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import o2.d_2

class UserMeetingCheckinInsertOrReplace : j_2<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_meeting_checkin` (`meeting`,`account`) VALUES (?,?)"

    override fun bind(statement: d_2, entity: UserMeetingCheckinRelationEntity) {
        // Bind order must follow the column list: meeting at index 1, account at index 2.
        statement.t(1, entity.meeting)
        statement.t(2, entity.account)
    }
}
