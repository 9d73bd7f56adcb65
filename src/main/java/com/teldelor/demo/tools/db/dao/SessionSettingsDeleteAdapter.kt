/*
 * Room delete adapter for exevent_settings, the table that holds the settings flags keyed by id.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.exhibitorevent.SessionSettingsEntity

internal class SessionSettingsDeleteAdapter : EntityDeleteOrUpdateAdapter<SessionSettingsEntity>() {
    /**
     * Only the id is bound, so the flag values on the passed entity never affect which row is
     * removed.
     */
    protected override fun createQuery(): String =
        "DELETE FROM `exevent_settings` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SessionSettingsEntity) {
        // For id 8, the statement runs with 8 as its only argument.
        statement.bindLong(1, entity.id)
    }
}
