package com.teldelor.demo.tools.db.dao.user

import androidx.room.h_2

import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity

import o2.d_2

/**
 * Deletes by id alone. The same row is removed whatever the entity's other fields hold.
 */
internal class UserBlockedTimeDeleteAdapter : h_2<UserBlockedTimeEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `user_blocked_time` WHERE `id` = ?"

  protected override fun bind(statement: d_2, entity: UserBlockedTimeEntity) {
    statement.t(1, entity.id)
  }
}
