/*
 * Inserts VisitorCategoryEntity rows into `visitor_category`, skipping any row that conflicts on a
 * key. bind maps the five Boolean flags to 0 or 1 and the two nullable chat limits to integers or
 * NULL, in the nine-column order of createQuery.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryVisitorInsertIgnoreAdapter internal constructor() : EntityInsertAdapter<VisitorCategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `visitor_category` (`id`,`title`,`hide_meetings`,`hide_matchmaking`,`hide_delegates`,`enable_table_meetings`,`disable_front_list`,`chat_limitation_per_day`,`chat_limitation_total`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: VisitorCategoryEntity) {
    // Indexes follow createQuery: 1 is id, 2 is title, 3 to 7 are flags, and 8 and 9 are the chat
    // limits.
    statement.bindLong(1, entity.id)
    val title = entity.title
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    statement.bindLong(3, (if (entity.hideMeetings) 1 else 0).toLong())
    statement.bindLong(4, (if (entity.hideMatchmaking) 1 else 0).toLong())
    statement.bindLong(5, (if (entity.hideDelegates) 1 else 0).toLong())
    statement.bindLong(6, (if (entity.enableTableMeetings) 1 else 0).toLong())
    statement.bindLong(7, (if (entity.disableFrontList) 1 else 0).toLong())
    val chatDayLimit = entity.chatDayLimit
    // A null day limit is stored as NULL, which is kept distinct from a limit of 0.
    if (chatDayLimit == null) {
      statement.bindNull(8)
    } else {
      // The limit is widened with toLong for bindLong, so a value of 50 is stored as 50.
      statement.bindLong(8, chatDayLimit.toLong())
    }
    val chatTotalLimit = entity.chatTotalLimit
    if (chatTotalLimit == null) {
      // The total limit follows the same rule: NULL when absent, otherwise the integer value.
      statement.bindNull(9)
    } else {
      statement.bindLong(9, chatTotalLimit.toLong())
    }
  }
}
