package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import o2.d_2

/**
 * Upserts a purchase row: on a key conflict SQLite deletes the old row before inserting this one.
 */
internal class UserSessionBoughtInsertOrReplaceAdapter : EntityInsertAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_session_bought` (`id`,`session`,`price`,`tax`,`discount`,`discountId`,`paymentStatus`,`paymentMethod`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: d_2, entity: UserSessionBoughtEntity) {
        statement.t(1, entity.id.toLong())
        statement.t(2, entity.session)
        // Each nullable field takes its own branch, so a null never reaches the non-null call.
        // Indices follow the column order.
        val price = entity.price
        if (price == null) statement.x(3) else statement.e(3, price)
        val tax = entity.tax
        if (tax == null) statement.x(4) else statement.e(4, tax)
        // entity.discountValue fills the `discount` column, while entity.discount fills
        // `discountId`.
        val discountValue = entity.discountValue
        if (discountValue == null) statement.x(5) else statement.e(5, discountValue)
        val discount = entity.discount
        if (discount == null) statement.x(6) else statement.t(6, discount.toLong())
        val status = entity.status
        if (status == null) statement.x(7) else statement.t(7, status.toLong())
        val method = entity.method
        if (method == null) statement.x(8) else statement.t(8, method.toLong())
    }
}
