/*
 * Deletes the external_account row whose id equals the entity's id, bound to the only placeholder;
 * the entity's other fields play no part.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity

internal class AccountExternalDeleteAdapter : EntityDeleteOrUpdateAdapter<AccountExternalEntity>() {
    override fun createQuery(): String = "DELETE FROM `external_account` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: AccountExternalEntity) {
        statement.bindLong(1, entity.id)
    }
}
