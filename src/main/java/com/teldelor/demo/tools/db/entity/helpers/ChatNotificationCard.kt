/*
 * Notification columns embedded beside an extra groupByNotificationName column that the query
 * supplies.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity

data class ChatNotificationCard(val groupByNotificationName: String?, @Embedded val notification: UserNotificationEntity)
