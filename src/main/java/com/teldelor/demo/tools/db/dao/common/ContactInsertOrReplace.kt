/*
 * Room insert adapter that writes contacts. On a conflict, for example an existing row with the
 * same id, SQLite's OR REPLACE deletes that row and inserts the new one. Every column is
 * overwritten, so a null field in the entity clears the stored value. bind fills the ten
 * placeholders of createQuery's statement from one entity, in the same column order.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ContactEntity

class ContactInsertOrReplace : EntityInsertAdapter<ContactEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `contact` (`id`,`firstName`,`lastName`,`companyPosition`,`address`,`phone`,`fax`,`email`,`category`,`signature`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * SQLite parameter indexes start at 1. Each nullable field gets an explicit NULL branch
     * because bindText and bindLong take only non-null values.
     */
    override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindLong(1, entity.id)
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpLastName)
        }
        // The entity property position fills the companyPosition column at index 4.
        val _tmpPosition: String? = entity.position
        if (_tmpPosition == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpPosition)
        }
        val _tmpAddress: String? = entity.address
        if (_tmpAddress == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpAddress)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpPhone)
        }
        val _tmpFax: String? = entity.fax
        if (_tmpFax == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpFax)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpEmail)
        }
        val _tmpCategory: Long? = entity.category
        if (_tmpCategory == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpCategory)
        }
        // signature has no NULL branch: bindText takes a non-null String, so this field is always
        // stored as text.
        statement.bindText(10, entity.signature)
    }
}
