/*
 * Room insert adapter that writes exhibitor categories. Through SQLite's OR IGNORE, a category
 * that conflicts with an existing row, such as one with the same id, is skipped without error.
 * bind fills createQuery's seven placeholders from one entity in the same column order.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ExhibitorCategoryEntity

class ExhibitorCategoryInsertOrIgnore : EntityInsertAdapter<ExhibitorCategoryEntity>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `exhibitor_category` (`id`,`name`,`hide_meetings`,`disable_buyers_list`,`enable_table_meetings`,`chat_limitation_per_day`,`chat_limitation_total`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ExhibitorCategoryEntity) {
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpName)
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false.
        val _tmpHideMeetings: Int = if (entity.hideMeetings) 1 else 0
        statement.bindLong(3, _tmpHideMeetings.toLong())
        val _tmpDisableBuyersList: Int = if (entity.disableBuyersList) 1 else 0
        statement.bindLong(4, _tmpDisableBuyersList.toLong())
        val _tmpEnableTableMeetings: Int = if (entity.enableTableMeetings) 1 else 0
        statement.bindLong(5, _tmpEnableTableMeetings.toLong())
        // The chat limits are nullable Ints widened to Long for bindLong. A null limit is stored
        // as NULL, not 0.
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
    }
}
