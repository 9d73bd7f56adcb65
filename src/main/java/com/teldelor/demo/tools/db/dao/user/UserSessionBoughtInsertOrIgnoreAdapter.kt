/*
 * Inserts a bought entity as a new row and silently skips it if it conflicts with an existing key
 * or unique constraint. Nullable price, tax and discount values become SQL NULL instead of a
 * number. The last three fields go through toLong() before they are bound.
 */
package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import androidx.sqlite.SQLiteStatement

internal class UserSessionBoughtInsertOrIgnoreAdapter : EntityInsertAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `user_session_bought` (`id`,`session`,`price`,`tax`,`discount`,`discountId`,`paymentStatus`,`paymentMethod`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserSessionBoughtEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.session)
        val price = entity.price
        // Copying the field into a local lets the null check smart-cast it for bindDouble. For
        // example, a null price binds NULL at index 3, and 9.5 binds 9.5.
        if (price == null) statement.bindNull(3) else statement.bindDouble(3, price)
        val tax = entity.tax
        if (tax == null) statement.bindNull(4) else statement.bindDouble(4, tax)
        // Column `discount` (index 5) receives discountValue, while column `discountId` (index 6)
        // receives the entity's discount field.
        val discountValue = entity.discountValue
        if (discountValue == null) statement.bindNull(5) else statement.bindDouble(5, discountValue)
        val discount = entity.discount
        if (discount == null) statement.bindNull(6) else statement.bindLong(6, discount.toLong())
        val status = entity.status
        if (status == null) statement.bindNull(7) else statement.bindLong(7, status.toLong())
        val method = entity.method
        // A null method leaves paymentMethod as NULL. Any other value is widened to Long, for
        // example 2 becomes 2L.
        if (method == null) statement.bindNull(8) else statement.bindLong(8, method.toLong())
    }
}
