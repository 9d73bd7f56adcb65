/*
 * Room data-access object for the user_notification table. It offers plain row lookups and joined
 * queries that link each notification to the connection, meeting, session, channel, message or
 * timeslot it refers to. Listing methods return Flow, so Room emits again whenever a queried table
 * changes, while single-row lookups return the entity directly. Read state changes in three ways:
 * an entity-based update keyed by id, an update by uuid, and a bulk update that marks every id up
 * to a limit.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.ChatNotificationCard
import com.teldelor.demo.tools.db.entity.helpers.NotificationDbModel
import com.teldelor.demo.tools.db.entity.user.UserNotificationEntity

@Dao
abstract class UserNotificationDAO : BaseDAOInterface<UserNotificationEntity>() {

    /**
     * Lists rows in ascending id order, so the lowest id comes first.
     */
    @Transaction
    @Query("SELECT * FROM user_notification ORDER BY id ASC")
    abstract override fun getAll(): Flow<List<UserNotificationEntity>>

    @Transaction
    @Query("SELECT * FROM user_notification WHERE id = :id ORDER BY id DESC LIMIT 1")
    abstract fun get(id: Int): UserNotificationEntity

    /**
     * Runs the same id lookup as get(id).
     */
    @Transaction
    @Query("SELECT * FROM user_notification WHERE id = :id ORDER BY id DESC LIMIT 1")
    abstract fun getSuspend(id: Int): UserNotificationEntity

    /**
     * Looks up by uuid rather than id; if several rows share the uuid, the one with the highest id
     * is returned.
     */
    @Transaction
    @Query("SELECT * FROM user_notification WHERE uuid = :uuid ORDER BY id DESC LIMIT 1")
    abstract fun get(uuid: String): UserNotificationEntity

    /**
     * Lists the rows with one action value, highest id first; an action with no rows emits an
     * empty list.
     */
    @Transaction
    @Query(
        """
            SELECT * FROM user_notification 
            WHERE action = :actionType
            ORDER BY id DESC             
        """
    )
    abstract fun getByType(actionType: String): Flow<List<UserNotificationEntity>>

    // Combine query
    @Transaction
    @Query(
        """
            SELECT * FROM user_notification 
            LEFT JOIN user_connection ON user_notification.connection = user_connection.id
            LEFT JOIN user_meeting_status ON user_notification.meeting_status = user_meeting_status.id
            LEFT JOIN user_meeting ON user_notification.meeting = user_meeting.id
            LEFT JOIN user_session ON user_notification.session = user_session.id
            LEFT JOIN user_channel ON user_notification.channel = user_channel.id
            LEFT JOIN card_messages ON user_notification.message = card_messages.uuid  
            LEFT JOIN user_ts_session ON user_notification.timeslot = user_ts_session.id  
            LEFT JOIN user_chat ON card_messages.channel = user_chat.id
            WHERE 
                user_connection.id IN (:accountRelations) OR
                user_meeting_status.id IN (:meetingStatusRelations) OR
                user_meeting.id IN (:meetingRelations) OR
                user_session.id IN (:sessionRelations) OR
                user_channel.id IN (:chatRelations) OR   
                user_chat.channel_id IN (:adminRelations) OR
                user_ts_session.id IN (:snSessionRelations) 
            ORDER BY user_notification.id DESC            
        """
    )
    /**
     * A notification is kept when any one of its linked rows has an id in the matching list. The
     * conditions are joined by OR, so a list that matches nothing excludes no row that another
     * list matches. adminRelations is checked against the chat's channel_id, reached through the
     * joined message, not against the notification's own channel column. A missing link joins to
     * NULL, and NULL IN (...) is never true. Example: a notification with meeting = 5 and no other
     * links passes only when meetingRelations contains 5.
     */
    abstract fun notifications(
        accountRelations: List<Int?>,
        meetingStatusRelations: List<Int?>,
        meetingRelations: List<Int?>,
        sessionRelations: List<Int?>,
        chatRelations: List<Int?>,
        adminRelations: List<Int?>,
        snSessionRelations: List<Int?>
    ): Flow<List<NotificationDbModel>>

    // Combine query
    @Transaction
    @Query(
        """
            SELECT DISTINCT user_notification.action AS groupByNotificationName, user_notification.* FROM user_notification
            LEFT JOIN user_connection ON user_notification.connection = user_connection.id
            LEFT JOIN user_meeting_status ON user_notification.meeting_status = user_meeting_status.id
            LEFT JOIN user_meeting ON user_notification.meeting = user_meeting.id
            LEFT JOIN user_session ON user_notification.session = user_session.id
            LEFT JOIN user_channel ON user_notification.channel = user_channel.id
            LEFT JOIN card_messages ON user_notification.message = card_messages.uuid  
            LEFT JOIN user_chat ON card_messages.channel = user_chat.id
            WHERE 
                user_notification.action = :actionType
            GROUP BY user_notification.action
            ORDER BY user_notification.id DESC           
        """
    )
    /**
     * Groups all notifications with this action into one row and returns the action as
     * groupByNotificationName. When no row has that action, the flow emits null.
     */
    abstract fun notificationCard(actionType: String): Flow<ChatNotificationCard?>

    /**
     * Deletes every row with this uuid; an unknown uuid deletes nothing.
     */
    @Transaction
    @Query("DELETE FROM user_notification WHERE uuid = :uuid")
    abstract fun deleteByUUID(uuid: String)

    /**
     * Room matches the partial update object to UserNotificationEntity by its primary key and
     * writes only the columns that object declares.
     */
    @Transaction
    @Update(entity = UserNotificationEntity::class)
    abstract fun updateRead(update: UserNotificationEntity.UserNotificationReadedUpdate)

    /**
     * Sets readed to 1 on every row with this uuid; an unknown uuid changes nothing.
     */
    @Transaction
    @Query(
        """
            UPDATE user_notification
                SET readed = 1
            WHERE 
                uuid = :uuid
    """
    )
    abstract fun updateRead(uuid: String)

    /**
     * Bulk delete by id; an empty list removes nothing.
     */
    @Transaction
    @Query("DELETE FROM user_notification WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    /**
     * Marks every row with an id less than or equal to lastId as read. Example: lastId = 40 marks
     * ids 40 and below but leaves 41 unread.
     */
    @Transaction
    @Query(
        """
            UPDATE user_notification
                SET 
                    readed = 1
                WHERE
                    id <= :lastId
        """
    )
    abstract fun updateAllRead(lastId: Int)

    /**
     * Live count of rows with readed = 0; it emits again as rows are inserted, marked read or
     * deleted.
     */
    @Query("SELECT COUNT(id) FROM user_notification WHERE readed = 0")
    abstract fun unreadNotificationsCount(): Flow<Int>
}
