/*
 * Inserts a sponsor-session link. With OR IGNORE, a row that breaks a key or unique constraint is
 * skipped without error, and the stored row stays unchanged.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSponsorSessionInsertIgnoreAdapter : EntityInsertAdapter<RelationSponsorSessionEntity>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `relation_sponsor_session` (`session`,`sponsor`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSponsorSessionEntity) {
        // Placeholders follow the column list: 1 is `session`, 2 is `sponsor`.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.sponsor)
    }
}
