/*
 * Room insert adapter that links a sponsor to a session in relation_sponsor_session, with one row
 * per entity passed to bind.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity

internal class RelationSponsorSessionInsertReplaceAdapter : EntityInsertAdapter<RelationSponsorSessionEntity>() {
    /**
     * The column list puts session before sponsor, so the bind indexes follow that order and not
     * the class name.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `relation_sponsor_session` (`session`,`sponsor`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RelationSponsorSessionEntity) {
        statement.bindLong(1, entity.session)
        // Sponsor 5 on session 2 binds 2 at index 1 and 5 at index 2.
        statement.bindLong(2, entity.sponsor)
    }
}
