/*
 * Inserts a session-moderator link. With OR IGNORE, a row that breaks a key or unique constraint
 * is skipped without error, and the stored row stays unchanged.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity

import androidx.sqlite.SQLiteStatement

class RelationSessionModeratorInsertIgnoreAdapter : EntityInsertAdapter<RelationSessionModeratorEntity>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `relation_session_moderator` (`session`,`moderator`) VALUES (?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSessionModeratorEntity) {
        // Placeholders are 1-based and follow the column list: 1 is `session`, 2 is `moderator`.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.moderator)
    }
}
