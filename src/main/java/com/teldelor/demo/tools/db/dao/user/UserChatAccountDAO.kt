/*
 * Room DAO that links accounts to chats through correspondent_id, so a chat's participants can be
 * listed, written and cleared.
 */
package com.teldelor.demo.tools.db.dao.user

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.helpers.ChatGroupParticipant
import com.teldelor.demo.tools.db.entity.user.UserChatAccountEntity

@Dao
abstract class UserChatAccountDAO : BaseDAOInterface<UserChatAccountEntity>() {
    @Query("SELECT * FROM user_group_chat_account")
    abstract override fun getAll(): Flow<List<UserChatAccountEntity>>

    /**
     * DISTINCT folds an account linked to the chat more than once into one row. COALESCE turns
     * missing names into empty strings, and photo_file is aliased to photoFile to match the result
     * field.
     */
    @Query(
        "SELECT DISTINCT acc.id, COALESCE(acc.first_name, '') as first_name , COALESCE(acc.last_name, '') as last_name " +
                ", acc.job_title, acc.photo_file as photoFile, acc.email, acc.phone, acc.company, acc.url " +
                "FROM account acc INNER JOIN user_group_chat_account uchat ON uchat.id = acc.id " +
                "WHERE uchat.correspondent_id = :id "
    )
    abstract fun chatUsers(id: String): Flow<List<ChatGroupParticipant>>

    /**
     * REPLACE overwrites any participant row whose key clashes with an incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertInTransaction(items: List<UserChatAccountEntity>)

    /**
     * Removes every participant row of one chat, whatever the account.
     */
    @Query("DELETE FROM user_group_chat_account WHERE correspondent_id = :id")
    abstract fun removeForChat(id: String)
}
