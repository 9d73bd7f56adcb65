/*
 * Updates only id and signature of the account row with the entity's id; id is bound at
 * placeholders 1 and 3, so it is rewritten to the value it was matched by.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.update.AccountSignatureUpdate

internal class AccountSignatureUpdateAdapter : EntityDeleteOrUpdateAdapter<AccountSignatureUpdate>() {
    override fun createQuery(): String = "UPDATE OR ABORT `account` SET `id` = ?,`signature` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: AccountSignatureUpdate) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.signature)
        statement.bindLong(3, entity.id)
    }
}
