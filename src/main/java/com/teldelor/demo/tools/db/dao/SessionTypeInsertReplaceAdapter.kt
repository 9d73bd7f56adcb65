/*
 * Room insert adapter for sessiontype rows, each made of an id and an optional title.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity

internal class SessionTypeInsertReplaceAdapter : EntityInsertAdapter<SessionTypeEntity>() {
    /**
     * A key conflict replaces the stored type, so a null title here clears any earlier title.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `sessiontype` (`id`,`title`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SessionTypeEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // bindText needs a non-null String, so a null title is written as SQL NULL, while a title
        // of "Talk" binds as that text.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
    }
}
