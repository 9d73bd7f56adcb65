/*
 * Room update adapter that rewrites every column of the exhibitor_category row with the entity's
 * id. OR ABORT fails the statement and undoes its changes on a constraint conflict. bind fills
 * indexes 1 to 7 with the values and 8 with the id for the WHERE clause, so the id written back
 * equals the one matched.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ExhibitorCategoryEntity

class ExhibitorCategoryUpdate : EntityDeleteOrUpdateAdapter<ExhibitorCategoryEntity>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `exhibitor_category` SET `id` = ?,`name` = ?,`hide_meetings` = ?,`disable_buyers_list` = ?,`enable_table_meetings` = ?,`chat_limitation_per_day` = ?,`chat_limitation_total` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ExhibitorCategoryEntity) {
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpName)
        }
        // Flags are stored as 1 or 0, since SQLite has no boolean type.
        val _tmpHideMeetings: Int = if (entity.hideMeetings) 1 else 0
        statement.bindLong(3, _tmpHideMeetings.toLong())
        val _tmpDisableBuyersList: Int = if (entity.disableBuyersList) 1 else 0
        statement.bindLong(4, _tmpDisableBuyersList.toLong())
        val _tmpEnableTableMeetings: Int = if (entity.enableTableMeetings) 1 else 0
        statement.bindLong(5, _tmpEnableTableMeetings.toLong())
        val _tmpChatDayLimit: Int? = entity.chatDayLimit
        if (_tmpChatDayLimit == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmpChatDayLimit.toLong())
        }
        val _tmpChatTotalLimit: Int? = entity.chatTotalLimit
        if (_tmpChatTotalLimit == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpChatTotalLimit.toLong())
        }
        // With id 7 the statement ends SET id = 7, ... WHERE id = 7. If no row has id 7, nothing
        // changes.
        statement.bindLong(8, entity.id)
    }
}
