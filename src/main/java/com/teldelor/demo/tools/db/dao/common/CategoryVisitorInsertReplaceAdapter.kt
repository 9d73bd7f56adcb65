/*
 * Inserts or overwrites `visitor_category` rows. On a key conflict, SQLite deletes the stored row
 * and writes all nine columns from the entity. Flags go in as 0 or 1, and chat limits as integers
 * or NULL.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity

import androidx.sqlite.SQLiteStatement

public class CategoryVisitorInsertReplaceAdapter internal constructor() : EntityInsertAdapter<VisitorCategoryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `visitor_category` (`id`,`title`,`hide_meetings`,`hide_matchmaking`,`hide_delegates`,`enable_table_meetings`,`disable_front_list`,`chat_limitation_per_day`,`chat_limitation_total`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: VisitorCategoryEntity) {
    // Bind positions 1 to 9 line up with the column list in createQuery.
    statement.bindLong(1, entity.id)
    val title = entity.title
    if (title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, title)
    }
    // Each flag becomes 1 when true and 0 when false. For example, disableFrontList false stores
    // 0.
    statement.bindLong(3, (if (entity.hideMeetings) 1 else 0).toLong())
    statement.bindLong(4, (if (entity.hideMatchmaking) 1 else 0).toLong())
    statement.bindLong(5, (if (entity.hideDelegates) 1 else 0).toLong())
    statement.bindLong(6, (if (entity.enableTableMeetings) 1 else 0).toLong())
    statement.bindLong(7, (if (entity.disableFrontList) 1 else 0).toLong())
    val chatDayLimit = entity.chatDayLimit
    // A null day limit writes NULL. On replace, this clears any limit the old row held.
    if (chatDayLimit == null) {
      statement.bindNull(8)
    } else {
      // toLong widens the limit for bindLong; for example, 10 is stored as 10.
      statement.bindLong(8, chatDayLimit.toLong())
    }
    val chatTotalLimit = entity.chatTotalLimit
    if (chatTotalLimit == null) {
      // The total limit is bound the same way: NULL if absent, otherwise its integer value.
      statement.bindNull(9)
    } else {
      statement.bindLong(9, chatTotalLimit.toLong())
    }
  }
}
