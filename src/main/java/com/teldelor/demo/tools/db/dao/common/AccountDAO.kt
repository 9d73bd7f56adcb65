/*
 * Reads and writes people in the account table and their links to connections, exhibitors,
 * sessions, scans and recommendations. Lookups return AccountEntity, AccountHelper, UserAccount or
 * Account shapes, either once or as Flows that re-emit when the tables read change, and RawQuery
 * methods run SQL built by the caller. Many list queries take an isEnableGDPR int where 0 turns
 * the filter off and any other value keeps only rows with gdpr 1. Inserts replace clashing rows,
 * and insertAccount stores an account with its exhibitor in one transaction.
 */
package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.entity.helpers.paged.PersonPagedModel
import com.teldelor.demo.feature.list.persons.core.PersonType
import androidx.paging.PagingSource
import androidx.room.Update
import androidx.room.Transaction
import androidx.room.RawQuery
import androidx.room.Query
import androidx.room.OnConflictStrategy
import androidx.room.Insert
import androidx.room.Dao
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.teldelor.demo.tools.db.ExhibitorRole
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountRolesEntity
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.AccountHelper
import com.teldelor.demo.tools.db.entity.helpers.AccountPagedModel
import com.teldelor.demo.tools.db.entity.helpers.CountryHelper
import com.teldelor.demo.tools.db.entity.helpers.ScanAccountDbModel
import com.teldelor.demo.tools.db.entity.helpers.UserAccount
import com.teldelor.demo.tools.db.entity.update.AccountEmailUpdate
import com.teldelor.demo.tools.db.entity.update.AccountSignatureUpdate

import kotlinx.coroutines.flow.Flow

/**
 * The account adapters in this package write AccountEntity rows to the account table.
 */
@Dao
abstract class AccountDAO : BaseDAOInterface<AccountEntity>() {
    /**
     * Reads only the four name columns into AccountEntity.Title; null when no account has this id.
     */
    @Query("SELECT name, first_name, last_name, company FROM account WHERE id = :id")
    abstract fun accountTitle(id: String): AccountEntity.Title?

    @Query("UPDATE account SET authorized = 0, password = NULL")
    abstract fun cleanSensitiveData()

    /**
     * With isEnableGDPR 0 every connected account is listed; with 1, those whose gdpr is 0 or NULL
     * drop out. Sorted by first name, then last name.
     */
    @Query("SELECT * FROM account WHERE id IN (SELECT id FROM user_connection) AND (:isEnableGDPR = 0 OR gdpr = 1) ORDER BY first_name, last_name")
    abstract fun favoritesForChats(isEnableGDPR: Int): Flow<List<AccountHelper>>

    /**
     * If several accounts share a code, LIMIT 1 returns one of them in no defined order; null when
     * none match.
     */
    @Query("SELECT id FROM account WHERE code = :code LIMIT 1")
    abstract fun accountIdByBarcode(code: String): Long?

    @Query("SELECT id FROM account WHERE id = :account")
    abstract fun checkAccount(account: Long): Long?

    @Query("SELECT id FROM account WHERE id = :id")
    abstract fun checkAccountId(id: Long): Long?

    @Transaction
    @Query("SELECT * FROM account WHERE id = :account")
    abstract fun getAccount(account: Long): Account?

    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getAccountEntity(id: Long): AccountEntity?

    @Transaction
    @Query("SELECT * FROM account WHERE account_type = 'buyer' AND (:isEnableGDPR = 0 OR gdpr = 1) ORDER BY first_name, last_name")
    abstract fun buyers(isEnableGDPR: Int): Flow<List<Account>>

    /**
     * disableBuyers binds as 0 or 1; when true, accounts typed 'buyer' are dropped while a NULL
     * account_type is kept, because IS NOT treats NULL as distinct from 'buyer'.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE id IN (SELECT id FROM user_connection) AND (:isEnableGDPR = 0 OR gdpr = 1) AND (:disableBuyers = 0 OR account_type IS NOT 'buyer') ORDER BY first_name, last_name")
    abstract fun connectionPersons(isEnableGDPR: Int, disableBuyers: Boolean): Flow<List<Account>>

    /**
     * A one-shot raw query: with no observedEntities it returns a List once and is not watched for
     * changes.
     */
    @RawQuery
    abstract fun getPersonsByQuery(sql: SupportSQLiteQuery): List<AccountPagedModel>

    /**
     * This and the next two raw Flows re-emit only when the account table changes; edits to any
     * other table the caller's SQL reads do not trigger a new emission.
     */
    @RawQuery(observedEntities = [AccountEntity::class])
    abstract fun getPersonsGuestByQuery(sql: SupportSQLiteQuery): Flow<List<Account>>

    @RawQuery(observedEntities = [AccountEntity::class])
    abstract fun getPersonsByQueryFlow(sql: SupportSQLiteQuery): Flow<List<Account>>

    @RawQuery(observedEntities = [AccountEntity::class])
    abstract fun getPersonsHostByQuery(sql: SupportSQLiteQuery): Flow<List<Account>>

    /**
     * Emits the connected ids again whenever user_connection changes.
     */
    @Query("SELECT id FROM user_connection")
    abstract fun favoritesId(): Flow<List<Long>>

    /**
     * SQLite treats NOT IN over an empty list as true, so an empty excludeList excludes nobody;
     * rows with a NULL account_type pass the role check, since IS NOT treats NULL as distinct.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE id NOT IN (:excludeList) AND (:isEnableGDPR = 0 OR gdpr = 1) AND account_type IS NOT :role ORDER BY first_name, last_name")
    abstract fun accountsForGroupChat(isEnableGDPR: Int, excludeList: List<Long>, role: ExhibitorRole = ExhibitorRole.Owner): Flow<List<Account>>

    @Transaction
    @Query("SELECT * FROM account WHERE slug = :name LIMIT 1")
    abstract fun accountBySlug(name: String): Account?

    @Query("SELECT * FROM account WHERE code = :code LIMIT 1")
    abstract fun accountByBarcode(code: String): AccountEntity?

    @Query("SELECT * FROM account WHERE id = :id OR code = :code LIMIT 1")
    abstract fun accountBy(id: Long?, code: String?): AccountEntity?

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id OR code = :code LIMIT 1")
    abstract fun accountFlowBy(id: Long?, code: String?): Flow<Account?>

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getAccountById(id: Long): Account?

    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getAccountHelper(id: Long): AccountHelper?

    @Query("SELECT * FROM account WHERE exhibitor = :id LIMIT 1")
    abstract fun getAccountHelperByExhibitorId(id: Long): AccountHelper?

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id AND account_type = 'exhibitor'")
    abstract fun getExhibitorAccountById(id: Long): Account?

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id AND id IN (SELECT id FROM user_connection)")
    abstract fun getAccountTypeFavorited(id: Long): Account?

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getPerson(id: Long): Flow<Account?>

    /**
     * Each read of this property runs the count again; nothing is cached.
     */
    @get:Query("SELECT COUNT(*) FROM account WHERE speaker = 1")
    abstract val speakersCount: Int

    /**
     * Sorted by last name first, unlike the first-then-last order of the other person lists here.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE speaker = 1 AND (:isEnableGDPR = 0 OR gdpr = 1) ORDER BY last_name, first_name")
    abstract fun getSpeakers(isEnableGDPR: Int): Flow<List<Account>>

    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getUserAccount(id: Long): UserAccount?

    @Query("SELECT * FROM account WHERE id = :id")
    abstract fun getUserAccountFlow(id: Long): Flow<UserAccount?>

    /**
     * REPLACE deletes any stored exhibitor row the new one clashes with, then inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg item: ExhibitorEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRoles(list: List<RelationAccountRolesEntity>)

    /**
     * Both writes run in one transaction, account first, so if either throws neither is kept.
     */
    @Transaction
    open fun insertAccount(account: Account) {
        insert(account.account)
        // Copied to a local so the null check smart-casts for the next line.
        val exhibitor = account.exhibitor
        if (exhibitor != null) {
            insert(exhibitor.exhibitor)
        }
    }

    /**
     * The id != exhibitorId clause leaves out an account whose id equals the exhibitor id:
     * exhibitor 7 with accounts 7 and 12 gives true, with only account 7 gives false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM account WHERE exhibitor = :exhibitorId AND id != :exhibitorId)")
    abstract fun isExhibitorHaveMembers(exhibitorId: Long): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM account WHERE exhibitor = :exhibitorId AND id != :exhibitorId)")
    abstract fun isExhibitorHaveMembersFlow(exhibitorId: Long): Flow<Boolean>

    /**
     * Same exclusion as above; a non-null userId also drops that one account, while a null userId
     * keeps all members.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE exhibitor = :exhibitorId AND id != :exhibitorId AND (:userId IS NULL OR id != :userId) ORDER BY first_name, last_name")
    abstract fun getTeamMembersByExhibitorId(exhibitorId: Long, userId: Long?): Flow<List<Account>>

    @Transaction
    @Query("SELECT * FROM account WHERE id = :id AND exhibitor IS NOT NULL")
    abstract fun getTeammemberByAccountFlow(id: Long): Flow<Account?>

    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getAccountsFlowFromList(list: List<Long>): Flow<List<AccountHelper>>

    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getAccountsFromList(list: List<Long>): List<AccountHelper>

    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getAccounts(list: List<Long>): Flow<List<AccountEntity>>

    @Transaction
    @Query("SELECT * FROM account WHERE id IN (:list)")
    abstract fun getPersonsFromListFlow(list: List<Long>): Flow<List<Account>>

    @Query("DELETE FROM account WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    /**
     * Room finds the row by AccountEntity's primary key taken from the partial object and updates
     * only the columns that object declares.
     */
    @Update(entity = AccountEntity::class)
    abstract fun updateEmail(emailUpdate: AccountEmailUpdate)

    @Update(entity = AccountEntity::class)
    abstract fun updateSignature(account: AccountSignatureUpdate)

    @Query("UPDATE account SET photo_file = :url WHERE id = :id")
    abstract fun updateUserPhoto(id: Long, url: String)

    /**
     * Unlike getTeamMembersByExhibitorId, keeps every account with this exhibitor value, including
     * one whose id equals the exhibitor id.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE exhibitor = :exhibitor AND (:isEnableGDPR = 0 OR gdpr = 1) ORDER BY first_name, last_name")
    abstract fun getAllTeammembersByExhibitorFlow(exhibitor: Long, isEnableGDPR: Int): Flow<List<Account>>

    @RawQuery
    abstract fun checkPoint(simpleSQLiteQuery: SimpleSQLiteQuery): Int

    @Query("DELETE FROM account WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * gdpr is a Boolean bound as 0 or 1: false returns every member of the exhibitor, true only
     * those whose gdpr column is 1; read once as a List, not a Flow.
     */
    @Transaction
    @Query("SELECT * FROM account WHERE exhibitor = :exhibitor AND (:gdpr = 0 OR gdpr = 1) ORDER BY first_name, last_name")
    abstract fun getMembersForMeetingWizard(exhibitor: Long, gdpr: Boolean): List<Account>

    /**
     * Accounts whose id appears as the account of a scan by this user at this event; re-emits when
     * the account or scan table changes.
     */
    @Query("SELECT * FROM account WHERE id IN (SELECT account FROM scan WHERE event = :event AND user = :user)")
    abstract fun allScanned(event: Long, user: Long): Flow<List<ScanAccountDbModel>>

    @Query("SELECT DISTINCT country FROM account WHERE country IS NOT NULL ORDER BY country")
    abstract fun countries(): List<CountryHelper>

    /**
     * Removes each external_account row whose code equals some account's ext_code: an external row
     * with code 'X' goes once any account has ext_code 'X'.
     */
    @Query("DELETE FROM external_account WHERE code IN (SELECT ext_code FROM account WHERE ext_code IS NOT NULL)")
    abstract fun deleteDoubleByExtCode()

    @Query("SELECT * FROM account")
    abstract override fun getAll(): Flow<List<AccountEntity>>

    /** A page of the persons of one kind, optionally searched by name, of one session, or limited to favourites or to those recommended to the user. */
    @Query("""
        SELECT id, first_name, last_name, company, job_title, photo_file,
        id IN (SELECT id FROM user_connection) AS favorite,
        id IN (SELECT id FROM user_account_progress) AS progress
        FROM account
        WHERE ((:type = 'Speaker' AND speaker = 1) OR (:type = 'Moderator' AND moderator = 1)
            OR (:type = 'SpeakerModerator' AND (speaker = 1 OR moderator = 1)))
        AND (:isEnableGDPR = 0 OR gdpr = 1)
        AND (:search IS NULL OR first_name || ' ' || last_name LIKE '%' || :search || '%')
        AND (:favorite = 0 OR id IN (SELECT id FROM user_connection))
        AND (:session IS NULL OR id IN (SELECT speaker FROM relation_speaker_session WHERE session = :session)
            OR id IN (SELECT moderator FROM relation_session_moderator WHERE session = :session))
        AND (:recommended = 0 OR id IN (SELECT id FROM user_recommend WHERE type = 'Speaker'))
        ORDER BY last_name COLLATE NOCASE, first_name COLLATE NOCASE""")
    /**
     * type is compared with the strings 'Speaker', 'Moderator' and 'SpeakerModerator', so any
     * other value yields no rows. search matches anywhere in first name, space, last name, so 'n
     * S' finds Ann Smith, and % or _ in it act as wildcards. A null search or session, or a false
     * favorite or recommended, turns that filter off, and recommended checks only user_recommend
     * rows of type 'Speaker'.
     */
    abstract fun pagedPersons(type: PersonType, isEnableGDPR: Int, search: String?, favorite: Boolean, session: Long? = null, recommended: Boolean = false): PagingSource<Int, PersonPagedModel>

    @Query("""SELECT COUNT(*) FROM account
        WHERE ((:type = 'Speaker' AND speaker = 1) OR (:type = 'Moderator' AND moderator = 1)
            OR (:type = 'SpeakerModerator' AND (speaker = 1 OR moderator = 1)))
        AND (:isEnableGDPR = 0 OR gdpr = 1)
        AND (:search IS NULL OR first_name || ' ' || last_name LIKE '%' || :search || '%')
        AND (:favorite = 0 OR id IN (SELECT id FROM user_connection))
        AND (:session IS NULL OR id IN (SELECT speaker FROM relation_speaker_session WHERE session = :session)
            OR id IN (SELECT moderator FROM relation_session_moderator WHERE session = :session))""")
    /**
     * Counts with the same filters as pagedPersons except recommended, which this method does not
     * take.
     */
    abstract fun pagedPersonsCount(type: PersonType, isEnableGDPR: Int, search: String?, favorite: Boolean, session: Long? = null): Flow<Int>
}
