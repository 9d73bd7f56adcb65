/*
 * Deletes one session-moderator link, matching on both `session` and `moderator`, so other
 * moderators of the same session keep their rows.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity

import androidx.sqlite.SQLiteStatement

class RelationSessionModeratorDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationSessionModeratorEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `relation_session_moderator` WHERE `session` = ? AND `moderator` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSessionModeratorEntity) {
        // Bind order follows the WHERE clause: session first, then moderator.
        statement.bindLong(1, entity.session)
        statement.bindLong(2, entity.moderator)
    }
}
