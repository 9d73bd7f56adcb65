/*
 * Deletes one speaker-session link by its `id` alone. The entity's speaker and session values play
 * no part in the match.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter

import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity

import androidx.sqlite.SQLiteStatement

class RelationSpeakerSessionDeleteAdapter : EntityDeleteOrUpdateAdapter<RelationSpeakerSessionEntity>() {
    override fun createQuery(): String {
        return "DELETE FROM `relation_speaker_session` WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: RelationSpeakerSessionEntity) {
        statement.bindLong(1, entity.id)
    }
}
