/*
 * Updates the sponsor-session link found by its current pair. UPDATE OR ABORT fails the statement
 * on a constraint conflict and undoes that statement's changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSponsorSessionUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationSponsorSessionEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `relation_sponsor_session` SET `session` = ?,`sponsor` = ? WHERE `sponsor` = ? AND `session` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSponsorSessionEntity) {
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.sponsor)
        // The WHERE clause names sponsor before session, so placeholders 3 and 4 swap the SET
        // order. For example, session 6 and sponsor 2 bind as 6, 2, 2, 6.
        statement.bindLong(3, entity.sponsor)
        statement.bindLong(4, entity.session)
    }
}
