/*
 * Rewrites the speaker and session of the link found by `id`. UPDATE OR ABORT fails the statement
 * on a constraint conflict and undoes that statement's changes.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSpeakerSessionUpdateAdapter : EntityDeleteOrUpdateAdapter<RelationSpeakerSessionEntity>() {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `relation_speaker_session` SET `id` = ?,`speaker` = ?,`session` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSpeakerSessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.speaker)
        statement.bindLong(3, entity.session)
        // The fourth placeholder is the WHERE id, so `id` is set to the value it already has. For
        // example, id 5 rewrites only row 5.
        statement.bindLong(4, entity.id)
    }
}
