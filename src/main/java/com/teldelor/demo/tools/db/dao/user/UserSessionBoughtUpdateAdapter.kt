package com.teldelor.demo.tools.db.dao.user

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity

import o2.d_2

/**
 * Rewrites every column of rows whose session matches. A constraint violation aborts and undoes
 * this statement.
 */
internal class UserSessionBoughtUpdateAdapter : EntityDeleteOrUpdateAdapter<UserSessionBoughtEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `user_session_bought` SET `id` = ?,`session` = ?,`price` = ?,`tax` = ?,`discount` = ?,`discountId` = ?,`paymentStatus` = ?,`paymentMethod` = ? WHERE `session` = ?"

    protected override fun bind(statement: d_2, entity: UserSessionBoughtEntity) {
        // SET and WHERE both use entity.session, so this update never moves a row to another
        // session.
        statement.t(1, entity.id.toLong())
        statement.t(2, entity.session)
        val price = entity.price
        if (price == null) statement.x(3) else statement.e(3, price)
        val tax = entity.tax
        if (tax == null) statement.x(4) else statement.e(4, tax)
        // entity.discountValue fills `discount`, while entity.discount fills `discountId`.
        val discountValue = entity.discountValue
        if (discountValue == null) statement.x(5) else statement.e(5, discountValue)
        val discount = entity.discount
        if (discount == null) statement.x(6) else statement.t(6, discount.toLong())
        val status = entity.status
        if (status == null) statement.x(7) else statement.t(7, status.toLong())
        val method = entity.method
        if (method == null) statement.x(8) else statement.t(8, method.toLong())
        // key for the WHERE clause
        statement.t(9, entity.session)
    }
}
