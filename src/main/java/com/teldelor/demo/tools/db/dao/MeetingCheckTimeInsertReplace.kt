/*
 * Writes a meeting_check row from keyHash, time and timestamp, bound in column order; OR REPLACE
 * first deletes any row the new one clashes with on a constraint, so the new timestamp wins.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity

internal class MeetingCheckTimeInsertReplace : EntityInsertAdapter<MeetingCheckTimeEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `meeting_check` (`keyHash`,`time`,`timestamp`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MeetingCheckTimeEntity) {
        statement.bindLong(1, entity.keyHash)
        statement.bindLong(2, entity.time)
        statement.bindLong(3, entity.timestamp)
    }
}
