/*
 * Writes one account link for a blocked time, binding blockedTime and account in column order.
 * INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity

import androidx.sqlite.SQLiteStatement

internal class UserBlockedTimeInsertAdapter : EntityInsertAdapter<UserBlockedTimeToAccountRelationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_blockedtime_to_account_relation` (`blocked_time`,`account`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: UserBlockedTimeToAccountRelationEntity) {
    statement.bindLong(1, entity.blockedTime)
    statement.bindLong(2, entity.account)
  }
}
