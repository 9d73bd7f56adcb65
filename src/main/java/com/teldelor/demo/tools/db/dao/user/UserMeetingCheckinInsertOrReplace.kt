/*
 * Writes a meeting and account pair to `user_meeting_checkin`. On a key conflict, the old row is
 * deleted and the new one inserted.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter
import com.teldelor.demo.tools.db.entity.user.UserMeetingCheckinRelationEntity
import androidx.sqlite.SQLiteStatement

class UserMeetingCheckinInsertOrReplace : EntityInsertAdapter<UserMeetingCheckinRelationEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_meeting_checkin` (`meeting`,`account`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: UserMeetingCheckinRelationEntity) {
        statement.bindLong(1, entity.meeting)
        // The account goes to index 2, the second column in the list.
        statement.bindLong(2, entity.account)
    }
}
