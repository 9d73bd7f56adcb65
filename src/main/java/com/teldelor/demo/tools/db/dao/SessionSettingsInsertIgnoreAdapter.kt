/*
 * Room insert adapter that adds an exevent_settings row only when its id is new. bind writes the
 * id and then six boolean flags, each turned into an integer because SQLite has no boolean type,
 * so every flag is stored as a number the other settings adapters read and write the same way.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity

internal class SessionSettingsInsertIgnoreAdapter : EntityInsertAdapter<SessionSettingsEntity>() {
    /**
     * IGNORE keeps the stored row when the id already exists, so this never overwrites settings
     * and the skip is silent.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `exevent_settings` (`id`,`allow_speakers`,`allow_moderators`,`allow_sponsors`,`block_timeslot`,`disable_remove_schedule`,`visible_all`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SessionSettingsEntity) {
        statement.bindLong(1, entity.id)
        // Flags are bound as 1 for true and 0 for false, in the same order as the column list.
        statement.bindLong(2, if (entity.isAllowSpeakers) 1L else 0L)
        statement.bindLong(3, if (entity.isAllowModerators) 1L else 0L)
        statement.bindLong(4, if (entity.isAllowSponsors) 1L else 0L)
        statement.bindLong(5, if (entity.isBlockTimeSlot) 1L else 0L)
        statement.bindLong(6, if (entity.isDisableRemoveSchedule) 1L else 0L)
        // For an entity where only isVisibleAll is true, the bound values are the id followed by
        // 0, 0, 0, 0, 0, 1.
        statement.bindLong(7, if (entity.isVisibleAll) 1L else 0L)
    }
}
