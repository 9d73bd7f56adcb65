/*
 * Inserts a sponsor-session link. With OR REPLACE, a stored row that conflicts on a key or unique
 * constraint is deleted first, so that conflict does not fail the insert.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSponsorSessionInsertReplaceAdapter : EntityInsertAdapter<RelationSponsorSessionEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `relation_sponsor_session` (`session`,`sponsor`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSponsorSessionEntity) {
        // Bind order must match the column list: session, then sponsor.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.sponsor)
    }
}
