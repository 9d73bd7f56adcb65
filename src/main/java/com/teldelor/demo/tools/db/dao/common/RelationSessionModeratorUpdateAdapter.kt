/*
 * Updates the session-moderator link found by its current `session` and `moderator` pair. UPDATE
 * OR ABORT fails the statement on a constraint conflict and undoes that statement's changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity

import androidx.sqlite.SQLiteStatement

class RelationSessionModeratorUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationSessionModeratorEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `relation_session_moderator` SET `session` = ?,`moderator` = ? WHERE `session` = ? AND `moderator` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSessionModeratorEntity) {
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.moderator)
        // Placeholders 3 and 4 repeat 1 and 2, so SET writes the values that WHERE matches on. For
        // example, session 4 and moderator 2 rewrite row (4, 2) as (4, 2).
        statement.bindLong(3, entity.session)
        statement.bindLong(4, entity.moderator)
    }
}
