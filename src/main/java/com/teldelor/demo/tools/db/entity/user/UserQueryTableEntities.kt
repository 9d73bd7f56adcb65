/*
 * Declares Room tables that mostly hold a bare id, so a row's presence is its whole record, plus
 * chat tables that carry a few optional columns. Each class maps to the table name given in its
 * annotation. Ids are Long throughout, and every table is keyed by one column.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

// Tables that the user DAOs' SQL names: favourite progress flags and notification relations.

@Entity(tableName = "user_media_progress") data class UserMediaProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_image_progress") data class UserImageProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_account_progress") data class UserAccountProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_product_progress") data class UserProductProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_session_progress") data class UserSessionProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_exhibitor_event_progress") data class UserExhibitorEventProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_product_brand_progress") data class UserProductBrandProgressEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_meeting_status") data class UserMeetingStatusEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_channel") data class UserChannelEntity(@PrimaryKey val id: Long)
@Entity(tableName = "user_ts_session") data class UserTsSessionEntity(@PrimaryKey val id: Long)
/**
 * A chat row may name its channel; channel_id is null when it is absent.
 */
@Entity(tableName = "user_chat") data class UserChatEntity(@PrimaryKey val id: Long, val channel_id: Long? = null)
/**
 * Stores the latest message per row id: chat id, session channel, push title, push body and
 * creation time, all optional.
 */
@Entity(tableName = "user_group_chat_message_latest")
data class UserChatMessageLatestEntity(
    @PrimaryKey val id: Long,
    val chat_id: String? = null,
    val session_channel: String? = null,
    val push_message_title: String? = null,
    val push_message_body: String? = null,
    val created_at: Long? = null,
)
/**
 * Keyed by entity_id rather than id; is_read may be null.
 */
@Entity(tableName = "user_group_chat_message_inbox") data class UserChatMessageInboxEntity(@PrimaryKey val entity_id: Long, val is_read: Boolean? = null)
