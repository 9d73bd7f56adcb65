/*
 * Inserts a speaker-session link with its id, speaker and session. With OR IGNORE, a row that
 * conflicts on a key or unique constraint is skipped and the stored row is kept.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSpeakerSessionInsertIgnoreAdapter : EntityInsertAdapter<RelationSpeakerSessionEntity>() {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `relation_speaker_session` (`id`,`speaker`,`session`) VALUES (?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSpeakerSessionEntity) {
        statement.bindLong(1, entity.id)
        // Placeholders follow the column list: 1 id, 2 speaker, 3 session.
        statement.bindLong(2, entity.speaker)
        statement.bindLong(3, entity.session)
    }
}
