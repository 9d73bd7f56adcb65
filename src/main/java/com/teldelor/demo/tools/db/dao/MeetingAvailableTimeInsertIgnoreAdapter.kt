/*
 * Room insert adapter that writes a meeting_available row only when its key of keyHash, time_from
 * and time_to is not yet taken.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity

internal class MeetingAvailableTimeInsertIgnoreAdapter : EntityInsertAdapter<MeetingAvailableTimeEntity>() {
    /**
     * On a key clash the existing row and its older timestamp are kept, and nothing is reported.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `meeting_available` (`keyHash`,`time_from`,`time_to`,`timestamp`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MeetingAvailableTimeEntity) {
        // The binds match the column list: keyHash, the two bounds, then timestamp.
        statement.bindLong(1, entity.keyHash.toLong())
        statement.bindLong(2, entity.timeFrom)
        statement.bindLong(3, entity.timeTo)
        // timestamp comes from the entity, which defaults it to when the entity was built, in
        // seconds, not to when this insert runs.
        statement.bindLong(4, entity.timestamp)
    }
}
