/*
 * Deletes one sponsor-session link, matching on both `sponsor` and `session`, so the session's
 * other sponsors keep their rows.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSponsorSessionDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationSponsorSessionEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `relation_sponsor_session` WHERE `sponsor` = ? AND `session` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSponsorSessionEntity) {
        // Here the order is sponsor, then session, following this WHERE clause, which is the
        // reverse of the insert column order.
        statement.bindLong(1, entity.sponsor)
        statement.bindLong(2, entity.session)
    }
}
