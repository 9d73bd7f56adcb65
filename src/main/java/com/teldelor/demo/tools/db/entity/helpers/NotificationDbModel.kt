/*
 * Wraps a UserNotificationEntity, whose columns Room reads flat through @Embedded.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity

data class NotificationDbModel(@Embedded val notification: UserNotificationEntity)
