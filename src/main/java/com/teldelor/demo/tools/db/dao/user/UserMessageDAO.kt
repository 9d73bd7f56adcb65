package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.MessageOwner
import com.teldelor.demo.tools.db.entity.update.UserChatReadSendProgressUpdate
import com.teldelor.demo.tools.db.entity.user.UserChatMessageEntity

@Dao
public abstract class UserMessageDAO : BaseDAOInterface<UserChatMessageEntity>() {
    @Query("SELECT * FROM card_messages")
    public override abstract fun getAll(): Flow<List<UserChatMessageEntity>>

    /**
     * Get an entity by its `id`
     * @param id id of associated message
     * @return [UserChatMessageEntity] message if any, otherwise null
     */
    @Query("SELECT * FROM card_messages WHERE id = :id LIMIT 1")
    public abstract fun getById(id: Long): UserChatMessageEntity?

    /**
     * Check whether a message with the given `uuid` is stored
     * @param uuid uuid of associated message
     * @return [String] uuid if any, otherwise null
     */
    @Query("SELECT uuid FROM card_messages WHERE uuid = :uuid LIMIT 1")
    public abstract fun getByUUID(uuid: String): String?

    /**
     * @return List of unsent saved messages
     */
    @Query(
            """
    SELECT * FROM card_messages
    WHERE sent = 0
    ORDER BY time DESC
  """
    )
    /**
     * Newest first, so callers see the most recent unsent message at the head of the list.
     */
    public abstract fun unsentMessages(): List<UserChatMessageEntity>

    /**
     * Update multiple entities by predefined parts
     * @param entity List of updated messages
     * @return updated records count
     */
    @Update(entity = UserChatMessageEntity::class)
    public abstract fun updateChatMessage(entity: List<UserChatReadSendProgressUpdate>): Int

    /**
     * @return List of unread messages followed by newer messages
     */
    @Query(
            """
    SELECT * FROM card_messages card1
    WHERE
    (read = 0 
    AND (SELECT COUNT(1) FROM card_messages card2 WHERE card2.time > card1.time) > 0)
    ORDER BY time DESC
  """
    )
    /**
     * Keeps unread messages with at least one strictly newer message anywhere in the table, not
     * just in the same chat, so the newest message is never returned. With times 1, 2, 3 all
     * unread, rows 2 and 1 come back.
     */
    public abstract fun unconfirmedReadMessages(): List<UserChatMessageEntity>

    @Query(
            """
    SELECT * FROM card_messages
    WHERE sender = :account
    ORDER BY time DESC
  """
    )
    public abstract fun messagesForAccount(account: String): Flow<List<UserChatMessageEntity>>

    @Query(
            """
    SELECT id, uuid,
    (sender = '') AS deleted, text, read, sent, file, file_thumb, sender, status, time, to_card
    FROM card_messages
    WHERE correspondent = :chat
    ORDER BY time DESC
  """
    )
    /**
     * The deleted column is true when sender is empty; such rows are still returned, newest first.
     */
    public abstract fun messagesForChat(chat: String): Flow<List<MessageOwner>>

    @Query("DELETE FROM card_messages WHERE correspondent = :corr")
    public abstract fun removeByCorrespondent(corr: String)

    /**
     * Skips rows with an empty sender, which messagesForChat reports as deleted; null when the
     * correspondent has no other rows.
     */
    @Query("SELECT uuid FROM card_messages WHERE correspondent = :id AND sender != '' ORDER BY time DESC LIMIT 1")
    public abstract fun lastMessageKey(id: String): String?

    @Query("DELETE FROM card_messages WHERE uuid IN (:list)")
    public abstract fun deleteByUUId(list: List<String>)

    /**
     * An IN with one value acts as equality, so every row with that uuid is removed.
     */
    @Query("DELETE FROM card_messages WHERE uuid IN (:id)")
    public abstract fun deleteByUUId(id: String)

    /**
     * Delete list of messages
     * @param list ids of associated messages to delete
     */
    @Query("DELETE FROM card_messages WHERE id IN (:list)")
    public abstract fun removeByListCardId(list: List<String>)

    /**
     * @param items list of models to insert
     */
    @Transaction
    @Insert
    public abstract fun insertInTransaction(items: List<UserChatMessageEntity>)
}
