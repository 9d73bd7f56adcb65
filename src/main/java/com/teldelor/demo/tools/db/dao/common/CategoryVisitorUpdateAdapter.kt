/*
 * Updates the `visitor_category` row with the entity's id, overwriting title, the five flags and
 * both chat limits. OR ABORT stops and undoes the statement on a constraint violation. If no row
 * matches the id, nothing changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryVisitorUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<VisitorCategoryEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `visitor_category` SET `id` = ?,`title` = ?,`hide_meetings` = ?,`hide_matchmaking` = ?,`hide_delegates` = ?,`enable_table_meetings` = ?,`disable_front_list` = ?,`chat_limitation_per_day` = ?,`chat_limitation_total` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: VisitorCategoryEntity) {
    // Placeholders 1 to 9 fill the SET list, and placeholder 10 fills the WHERE clause.
    statement.bindLong(1, entity.id)
    val title = entity.title
    // A null title overwrites the stored title with NULL.
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    // Flags are written as 0 or 1. For example, enableTableMeetings true sets the column to 1.
    statement.bindLong(3, (if (entity.hideMeetings) 1 else 0).toLong())
    statement.bindLong(4, (if (entity.hideMatchmaking) 1 else 0).toLong())
    statement.bindLong(5, (if (entity.hideDelegates) 1 else 0).toLong())
    statement.bindLong(6, (if (entity.enableTableMeetings) 1 else 0).toLong())
    statement.bindLong(7, (if (entity.disableFrontList) 1 else 0).toLong())
    val chatDayLimit = entity.chatDayLimit
    // A null day limit sets the column to NULL, removing any earlier limit.
    if (chatDayLimit == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, chatDayLimit.toLong())
    }
    val chatTotalLimit = entity.chatTotalLimit
    if (chatTotalLimit == null) {
      // A null total limit also clears the column; otherwise the value is widened to Long.
      statement.bindNull(9)
    } else {
      statement.bindLong(9, chatTotalLimit.toLong())
    }
    // The entity's id is bound again for WHERE, so the matched row keeps the same key.
    statement.bindLong(10, entity.id)
  }
}
