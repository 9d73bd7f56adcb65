/*
 * Room insert adapter that writes an exevent_settings row and replaces any row with the same id.
 * After the id, each of the six flags becomes 1 or 0 in column order.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity

internal class SessionSettingsInsertReplaceAdapter : EntityInsertAdapter<SessionSettingsEntity>() {
    /**
     * A settings row with an existing id is replaced wholesale, so every flag is rewritten from
     * this entity.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `exevent_settings` (`id`,`allow_speakers`,`allow_moderators`,`allow_sponsors`,`block_timeslot`,`disable_remove_schedule`,`visible_all`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SessionSettingsEntity) {
        // The id bound here decides which stored row, if any, is replaced.
        statement.bindLong(1, entity.id)
        // Booleans are stored as integers, 1 for true and 0 for false, in the query's column
        // order.
        statement.bindLong(2, if (entity.isAllowSpeakers) 1L else 0L)
        statement.bindLong(3, if (entity.isAllowModerators) 1L else 0L)
        statement.bindLong(4, if (entity.isAllowSponsors) 1L else 0L)
        statement.bindLong(5, if (entity.isBlockTimeSlot) 1L else 0L)
        statement.bindLong(6, if (entity.isDisableRemoveSchedule) 1L else 0L)
        // With isAllowSpeakers and isBlockTimeSlot true and the rest false, indexes 2 to 7 get 1,
        // 0, 0, 1, 0, 0.
        statement.bindLong(7, if (entity.isVisibleAll) 1L else 0L)
    }
}
