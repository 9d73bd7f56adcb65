/*
 * Inserts a speaker-session link. With OR REPLACE, a stored row that conflicts on a key or unique
 * constraint is deleted first, and the new id, speaker and session take its place.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSpeakerSessionInsertReplaceAdapter : EntityInsertAdapter<RelationSpeakerSessionEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `relation_speaker_session` (`id`,`speaker`,`session`) VALUES (?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSpeakerSessionEntity) {
        // Bind order must match the column list: id, speaker, session.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.speaker)
        statement.bindLong(3, entity.session)
    }
}
