/*
 * Writes a HallEntity into hall with INSERT OR REPLACE, so a row that conflicts on a uniqueness
 * constraint is deleted and the new one inserted, instead of the insert failing.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.HallEntity

internal class HallInsertAdapter  : EntityInsertAdapter<HallEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `hall` (`id`,`title`,`coords`,`url`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: HallEntity) {
        // Placeholders are 1-based and follow the column list id, title, coords, url; each
        // nullable text field is bound with bindNull when null, because bindText takes a non-null
        // string.
        statement.bindLong(1, entity.id)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val coords = entity.coords
        if (coords == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, coords)
        }
        val url = entity.url
        if (url == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, url)
        }
    }
}
