/*
 * Update statement for `user_meeting_checkin` that finds a row by its meeting and account pair and
 * writes both columns.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import androidx.sqlite.SQLiteStatement

class UserMeetingCheckinUpdate : EntityDeleteOrUpdateAdapter<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `user_meeting_checkin` SET `meeting` = ?,`account` = ? WHERE `meeting` = ? AND `account` = ?"

    override fun bind(statement: SQLiteStatement, entity: UserMeetingCheckinRelationEntity) {
        statement.bindLong(1, entity.meeting)
        statement.bindLong(2, entity.account)
        statement.bindLong(3, entity.meeting)
        // Indexes 1 and 2 fill SET and indexes 3 and 4 fill WHERE with the same pair, so the
        // matched row is written back with the values it already had.
        statement.bindLong(4, entity.account)
    }
}
