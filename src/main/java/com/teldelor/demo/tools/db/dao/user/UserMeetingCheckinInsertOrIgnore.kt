/*
 * Adds a meeting and account pair to `user_meeting_checkin`. If the pair conflicts with an
 * existing key, the insert is skipped without an error.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import androidx.sqlite.SQLiteStatement

class UserMeetingCheckinInsertOrIgnore : EntityInsertAdapter<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_meeting_checkin` (`meeting`,`account`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: UserMeetingCheckinRelationEntity) {
        statement.bindLong(1, entity.meeting)
        // Indexes follow the column list `(meeting, account)`.
        statement.bindLong(2, entity.account)
    }
}
