/*
 * Room insert adapter that writes a meeting_available row and, if a row with the same keyHash and
 * time bounds exists, replaces it with this one.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity

internal class MeetingAvailableTimeInsertReplaceAdapter : EntityInsertAdapter<MeetingAvailableTimeEntity>() {
    /**
     * Rows are located by keyHash, time_from and time_to elsewhere. A clash replaces the row,
     * timestamp included.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `meeting_available` (`keyHash`,`time_from`,`time_to`,`timestamp`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MeetingAvailableTimeEntity) {
        // keyHash is an Int widened to Long, so negative hashes stay negative.
        statement.bindLong(1, entity.keyHash.toLong())
        statement.bindLong(2, entity.timeFrom)
        statement.bindLong(3, entity.timeTo)
        // Binding timestamp means a replace refreshes it: a row stored at 100 s and rewritten at
        // 250 s from a freshly built entity now holds 250.
        statement.bindLong(4, entity.timestamp)
    }
}
