/*
 * Overwrites all eight fields of the bought row whose session equals the entity's session, and
 * binds each null field as SQL NULL. Indices 1 to 8 follow the SET list and index 9 is the WHERE
 * key. A constraint violation aborts the statement and rolls back its changes.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBoughtUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_bought` SET `id` = ?,`session` = ?,`price` = ?,`tax` = ?,`discount` = ?,`discountId` = ?,`paymentStatus` = ?,`paymentMethod` = ? WHERE `session` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBoughtEntity) {
        statement.bindLong(1, entity.id.toLong())
        // Session is set to the same value used in the WHERE clause, so an update through this
        // adapter never moves a row to another session.
        statement.bindLong(2, entity.session)
        val price = entity.price
        if (price == null) statement.bindNull(3) else statement.bindDouble(3, price)
        val tax = entity.tax
        if (tax == null) statement.bindNull(4) else statement.bindDouble(4, tax)
        val discountValue = entity.discountValue
        if (discountValue == null) statement.bindNull(5) else statement.bindDouble(5, discountValue)
        val discount = entity.discount
        // Column `discount` takes discountValue and `discountId` takes discount, the same pairing
        // used by the insert adapters.
        if (discount == null) statement.bindNull(6) else statement.bindLong(6, discount.toLong())
        val status = entity.status
        if (status == null) statement.bindNull(7) else statement.bindLong(7, status.toLong())
        val method = entity.method
        if (method == null) statement.bindNull(8) else statement.bindLong(8, method.toLong())
        // key for the WHERE clause
        statement.bindLong(9, entity.session)
    }
}
