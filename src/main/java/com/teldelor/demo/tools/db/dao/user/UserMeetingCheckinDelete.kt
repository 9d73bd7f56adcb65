/*
 * Deletes `user_meeting_checkin` rows one entity at a time. Both meeting and account must match,
 * so other check-ins for the same meeting or the same account stay.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import androidx.sqlite.SQLiteStatement

class UserMeetingCheckinDelete : EntityDeleteOrUpdateAdapter<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "DELETE FROM `user_meeting_checkin` WHERE `meeting` = ? AND `account` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserMeetingCheckinRelationEntity) {
        statement.bindLong(1, entity.meeting)
        // The bind order follows the placeholders, meeting first and account second. Swapping them
        // would match a different pair or no row.
        statement.bindLong(2, entity.account)
    }
}
