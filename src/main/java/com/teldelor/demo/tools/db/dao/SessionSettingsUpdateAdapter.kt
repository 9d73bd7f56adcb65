/*
 * Room update adapter for exevent_settings: bind fills the seven SET values from the entity and
 * then binds the id again for the WHERE clause, so an update rewrites every flag of the matching
 * row.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity

internal class SessionSettingsUpdateAdapter : EntityDeleteOrUpdateAdapter<SessionSettingsEntity>() {
    /**
     * A constraint failure aborts this statement with an error. An id with no matching row updates
     * nothing and raises no error.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `exevent_settings` SET `id` = ?,`allow_speakers` = ?,`allow_moderators` = ?,`allow_sponsors` = ?,`block_timeslot` = ?,`disable_remove_schedule` = ?,`visible_all` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionSettingsEntity) {
        statement.bindLong(1, entity.id)
        // Flags are written as 1 or 0 in SET order; for an entity where only isAllowModerators is
        // true, indexes 2 to 7 get 0, 1, 0, 0, 0, 0.
        statement.bindLong(2, if (entity.isAllowSpeakers) 1L else 0L)
        statement.bindLong(3, if (entity.isAllowModerators) 1L else 0L)
        statement.bindLong(4, if (entity.isAllowSponsors) 1L else 0L)
        statement.bindLong(5, if (entity.isBlockTimeSlot) 1L else 0L)
        statement.bindLong(6, if (entity.isDisableRemoveSchedule) 1L else 0L)
        statement.bindLong(7, if (entity.isVisibleAll) 1L else 0L)
        // Index 8 fills the WHERE id. Both id binds use the same value, so the key itself never
        // changes.
        statement.bindLong(8, entity.id)
    }
}
