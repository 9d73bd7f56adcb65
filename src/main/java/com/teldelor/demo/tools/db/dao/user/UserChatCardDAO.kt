/*
 * Room DAO for chat cards: it reads single cards and the ordered chat list, and flags or removes
 * deleted chats. A card whose local_deleted is set drops out of the list queries and is returned
 * by deletedChatCards until delete or deleteByListId removes its row. The Flow queries emit again
 * whenever the tables they read change.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.ChatCardHelper
import com.teldelor.demo.tools.db.entity.helpers.ChatGroupCardHelper
import com.teldelor.demo.tools.db.entity.helpers.ChatToDelete
import com.teldelor.demo.tools.db.entity.update.UserChatCardDelete
import com.teldelor.demo.tools.db.entity.user.UserChatCardEntity

@Dao
abstract class UserChatCardDAO : BaseDAOInterface<UserChatCardEntity>() {
    @Query("SELECT * FROM user_chat_card")
    abstract override fun getAll(): Flow<List<UserChatCardEntity>>

    /**
     * COALESCE maps null channel, group_admin and group_type to empty strings, and the Flow emits
     * null when no card has this id.
     */
    @Query(
        "SELECT id, name, COALESCE(channel, '') as channel, local_deleted, COALESCE(group_admin, '') as group_admin, " +
                "COALESCE(group_type, '') as group_type FROM user_chat_card WHERE id = :id"
    )
    abstract fun getChatCardsBy(id: String): Flow<ChatGroupCardHelper?>

    /**
     * With a single bound value, IN acts as equality on channel. Returns null when no undeleted
     * card with a null group_type has that channel.
     */
    @Query("SELECT id FROM user_chat_card WHERE group_type IS NULL AND local_deleted IS FALSE AND channel IN (:id)")
    abstract fun getChatCardId(id: String): String?

    @Query("SELECT id FROM user_chat_card WHERE group_type IS NULL AND local_deleted IS FALSE ORDER BY last_message_time DESC")
    abstract fun chatsList(): List<String>

    /**
     * Both inner joins mean only cards with at least one account row and a row in
     * user_group_chat_message_latest appear. The left join to the inbox leaves is_read null when
     * the latest message has no inbox row, and cards come newest last message first.
     */
    @Transaction
    @Query(
        "SELECT chat.id, chat.name, chat.logo_uri, lm.session_channel, lm.push_message_title, lm.push_message_body " +
                ", lm.created_at, inbox.is_read, chat.creator, chat.business_id, chat.chat_owner_id, chat.status " +
                "FROM (SELECT DISTINCT correspondent_id FROM user_group_chat_account) as users INNER JOIN user_chat_card AS chat ON chat.id = users.correspondent_id " +
                "JOIN user_group_chat_message_latest lm ON lm.chat_id = chat.id " +
                "LEFT JOIN user_group_chat_message_inbox inbox ON inbox.entity_id = lm.id " +
                "WHERE chat.local_deleted IS FALSE AND chat.group_type ISNULL ORDER BY chat.last_message_time DESC"
    )
    abstract fun getChatCards(): Flow<List<ChatCardHelper>?>

    @Transaction
    @Query("SELECT id, local_deleted FROM user_chat_card WHERE group_type IS NULL AND local_deleted IS TRUE")
    abstract fun deletedChatCards(): List<ChatToDelete>?

    @Query("SELECT name FROM user_chat_card WHERE id = :id")
    abstract fun getChatCard(id: String): ChatCardHelper?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertInTransaction(items: List<UserChatCardEntity>)

    /**
     * Returns the number of rows removed, which is 0 when the id is absent.
     */
    @Query("DELETE FROM user_chat_card WHERE id = :id")
    abstract fun delete(id: String): Int

    /**
     * Writes the fields of UserChatCardDelete onto the card with the same id and returns the
     * number of rows updated.
     */
    @Update(entity = UserChatCardEntity::class)
    abstract fun updateDeleteStatus(chatDelete: UserChatCardDelete): Int

    /**
     * Flags the card rather than removing it, so list queries hide it and deletedChatCards returns
     * it.
     */
    @Query("UPDATE user_chat_card SET local_deleted = 1 WHERE id = :id")
    abstract fun updateToDeleteChat(id: String): Int

    @Query("DELETE FROM user_chat_card WHERE id IN (:list)")
    abstract fun deleteByListId(list: List<String>?): Int
}
