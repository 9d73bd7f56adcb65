package com.teldelor.demo.tools.db.dao.user

import androidx.room.j_2

import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity

import o2.d_2

/**
 * Placeholder order follows the column list: blocked_time first, account second. A duplicate key
 * replaces the existing row.
 */
internal class UserBlockedTimeInsertAdapter : j_2<UserBlockedTimeToAccountRelationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `user_blockedtime_to_account_relation` (`blocked_time`,`account`) VALUES (?,?)"

  protected override fun bind(statement: d_2, entity: UserBlockedTimeToAccountRelationEntity) {
    statement.t(1, entity.blockedTime)
    statement.t(2, entity.account)
  }
}
