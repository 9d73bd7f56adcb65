package com.teldelor.demo.tools.db.dao.common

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
 * The account adapters in this package write AccountEntity rows to the visitor table.
 */
abstract class AccountDAO : BaseDAOInterface<AccountEntity>() {
    abstract fun accountTitle(id: String): AccountEntity.Title?

    abstract fun cleanSensitiveData()

    abstract fun favoritesForChats(isEnableGDPR: Int): Flow<List<AccountHelper>>

    abstract fun accountIdByBarcode(code: String): Long?

    abstract fun checkAccount(account: Long): Long?

    abstract fun checkAccountId(id: Long): Long?

    abstract fun getAccount(account: Long): Account?

    abstract fun getAccountEntity(id: Long): AccountEntity?

    abstract fun buyers(isEnableGDPR: Int): Flow<List<Account>>

    abstract fun connectionPersons(isEnableGDPR: Int, disableBuyers: Boolean): Flow<List<Account>>

    /**
     * The caller builds the SQL, and its result columns must match the fields of the returned
     * model.
     */
    abstract fun getPersonsByQuery(sql: SupportSQLiteQuery): List<AccountPagedModel>

    abstract fun getPersonsGuestByQuery(sql: SupportSQLiteQuery): Flow<List<Account>>

    abstract fun getPersonsByQueryFlow(sql: SupportSQLiteQuery): Flow<List<Account>>

    abstract fun getPersonsHostByQuery(sql: SupportSQLiteQuery): Flow<List<Account>>

    abstract fun favoritesId(): Flow<List<Long>>

    /**
     * role defaults to ExhibitorRole.Owner unless the caller picks another role.
     */
    abstract fun accountsForGroupChat(isEnableGDPR: Int, excludeList: List<Long>, role: ExhibitorRole = ExhibitorRole.Owner): Flow<List<Account>>

    abstract fun accountBySlug(name: String): Account?

    abstract fun accountByBarcode(code: String): AccountEntity?

    abstract fun accountBy(id: Long?, code: String?): AccountEntity?

    abstract fun accountFlowBy(id: Long?, code: String?): Flow<Account?>

    abstract fun getAccountById(id: Long): Account?

    abstract fun getAccountHelper(id: Long): AccountHelper?

    abstract fun getAccountHelperByExhibitorId(id: Long): AccountHelper?

    abstract fun getExhibitorAccountById(id: Long): Account?

    abstract fun getAccountTypeFavorited(id: Long): Account?

    abstract fun getPerson(id: Long): Flow<Account?>

    /**
     * This is read synchronously on each access; unlike the list queries it is not a Flow.
     */
    abstract val speakersCount: Int

    abstract fun getSpeakers(isEnableGDPR: Int): Flow<List<Account>>

    abstract fun getUserAccount(id: Long): UserAccount?

    abstract fun getUserAccountFlow(id: Long): Flow<UserAccount?>

    /**
     * The vararg insert for exhibitor rows is what insertAccount uses.
     */
    abstract fun insert(vararg item: ExhibitorEntity)

    abstract fun insertRoles(list: List<RelationAccountRolesEntity>)

    /**
     * Writes the account row first, then its exhibitor row only when the account has one. These
     * are two separate inserts.
     */
    open fun insertAccount(account: Account) {
        insert(account.account)
        val exhibitor = account.exhibitor
        if (exhibitor != null) {
            insert(exhibitor.exhibitor)
        }
    }

    abstract fun isExhibitorHaveMembers(exhibitorId: Long): Boolean

    abstract fun isExhibitorHaveMembersFlow(exhibitorId: Long): Flow<Boolean>

    abstract fun getTeamMembersByExhibitorId(exhibitorId: Long, userId: Long?): Flow<List<Account>>

    abstract fun getTeammemberByAccountFlow(id: Long): Flow<Account?>

    abstract fun getAccountsFlowFromList(list: List<Long>): Flow<List<AccountHelper>>

    abstract fun getAccountsFromList(list: List<Long>): List<AccountHelper>

    abstract fun getAccounts(list: List<Long>): Flow<List<AccountEntity>>

    abstract fun getPersonsFromListFlow(list: List<Long>): Flow<List<Account>>

    abstract fun deleteById(list: List<Long>)

    abstract fun updateEmail(emailUpdate: AccountEmailUpdate)

    abstract fun updateSignature(account: AccountSignatureUpdate)

    abstract fun updateUserPhoto(id: Long, url: String)

    abstract fun getAllTeammembersByExhibitorFlow(exhibitor: Long, isEnableGDPR: Int): Flow<List<Account>>

    /**
     * Runs a caller-built query and returns a single Int result.
     */
    abstract fun checkPoint(simpleSQLiteQuery: SimpleSQLiteQuery): Int

    abstract fun delete(id: Long)

    /**
     * Unlike the other queries, this one takes the GDPR flag as a Boolean, not an Int.
     */
    abstract fun getMembersForMeetingWizard(exhibitor: Long, gdpr: Boolean): List<Account>

    abstract fun allScanned(event: Long, user: Long): Flow<List<ScanAccountDbModel>>

    abstract fun countries(): List<CountryHelper>

    abstract fun deleteDoubleByExtCode()

    /**
     * Redeclared here so the generated DAO supplies getAll for AccountEntity.
     */
    abstract override fun getAll(): Flow<List<AccountEntity>>
}
