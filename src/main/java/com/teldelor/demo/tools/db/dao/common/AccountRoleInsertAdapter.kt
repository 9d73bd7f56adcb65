/*
 * Writes one relation_account_role row from the entity's account and role, in that order; OR
 * REPLACE deletes any row it clashes with on a constraint before inserting.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.teldelor.demo.tools.db.entity.common.RelationAccountRolesEntity

internal class AccountRoleInsertAdapter : EntityInsertAdapter<RelationAccountRolesEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `relation_account_role` (`account`,`role`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: RelationAccountRolesEntity) {
        statement.bindLong(1, entity.account)
        statement.bindLong(2, entity.role)
    }
}
