package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity

import kotlinx.coroutines.flow.Flow

/**
 * The external delete adapter targets the external_account table for these entities.
 */
abstract class AccountExternalDAO : BaseDAOInterface<AccountExternalEntity>() {
    abstract fun accountIdByBarcode(code: String): Long?

    abstract fun checkAccountId(id: Long): Long?

    abstract fun getPerson(account: Long): Flow<AccountExternalEntity?>

    /**
     * The return type is non-null, unlike accountBy and accountByBarcode, so callers get no null
     * for a missing id.
     */
    abstract fun getAccountEntity(id: Long): AccountExternalEntity

    abstract fun getAccounts(list: List<Long>): Flow<List<AccountExternalEntity>>

    abstract fun accountBy(id: Long?, code: String?): AccountExternalEntity?

    abstract fun accountByBarcode(code: String): AccountExternalEntity?

    abstract fun checkAccount(account: Long): Long?

    abstract override fun getAll(): Flow<List<AccountExternalEntity>>

    abstract fun deleteById(list: List<Long>)

    abstract fun delete(id: Long)
}
