/*
 * Inserts a meeting_check row from keyHash, time and timestamp, bound in column order; OR IGNORE
 * skips, without error, a row that would break a table constraint, leaving the stored row and its
 * timestamp unchanged.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity

internal class MeetingCheckTimeInsertIgnore : EntityInsertAdapter<MeetingCheckTimeEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `meeting_check` (`keyHash`,`time`,`timestamp`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MeetingCheckTimeEntity) {
        statement.bindLong(1, entity.keyHash)
        statement.bindLong(2, entity.time)
        statement.bindLong(3, entity.timestamp)
    }
}
