/*
 * Reads and deletes rows of external_account by id or barcode code; Flow methods re-emit when that
 * table changes, and the rest return once.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.Query
import androidx.room.Dao
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class AccountExternalDAO : BaseDAOInterface<AccountExternalEntity>() {
    /**
     * When several rows share a code, LIMIT 1 returns one id in no defined order.
     */
    @Query("SELECT id FROM external_account WHERE code = :code LIMIT 1")
    abstract fun accountIdByBarcode(code: String): Long?

    @Query("SELECT id FROM external_account WHERE id = :id")
    abstract fun checkAccountId(id: Long): Long?

    @Query("SELECT * FROM external_account WHERE id = :account")
    abstract fun getPerson(account: Long): Flow<AccountExternalEntity?>

    /**
     * Declared non-null, unlike the nullable single-row lookups beside it.
     */
    @Query("SELECT * FROM external_account WHERE id = :id")
    abstract fun getAccountEntity(id: Long): AccountExternalEntity

    @Query("SELECT * FROM external_account WHERE id IN (:list)")
    abstract fun getAccounts(list: List<Long>): Flow<List<AccountExternalEntity>>

    /**
     * A null id or code compares as NULL and matches nothing, so only the other argument can find
     * a row; with both null the result is null.
     */
    @Query("SELECT * FROM external_account WHERE id = :id OR code = :code LIMIT 1")
    abstract fun accountBy(id: Long?, code: String?): AccountExternalEntity?

    @Query("SELECT * FROM external_account WHERE code = :code LIMIT 1")
    abstract fun accountByBarcode(code: String): AccountExternalEntity?

    @Query("SELECT id FROM external_account WHERE id = :account")
    abstract fun checkAccount(account: Long): Long?

    @Query("SELECT * FROM external_account")
    abstract override fun getAll(): Flow<List<AccountExternalEntity>>

    @Query("DELETE FROM external_account WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    @Query("DELETE FROM external_account WHERE id = :id")
    abstract fun delete(id: Long)
}
