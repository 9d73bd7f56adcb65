/*
 * Deletes the account row whose id matches the entity's; only id is bound, so the entity's other
 * fields are ignored.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.common.AccountEntity

internal class AccountVisitorDeleteAdapter : EntityDeleteOrUpdateAdapter<AccountEntity>() {
    override fun createQuery(): String = "DELETE FROM `account` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindLong(1, entity.id)
    }
}
