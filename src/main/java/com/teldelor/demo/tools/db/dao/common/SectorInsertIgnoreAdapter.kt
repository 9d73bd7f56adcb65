/*
 * Binds the same columns as the replace variant, but INSERT OR IGNORE leaves an existing sector
 * row untouched when the id collides, and the new entity is dropped without an error. Placeholders
 * follow the column list: id, title, hall, coords.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SectorEntity

class SectorInsertIgnoreAdapter : EntityInsertAdapter<SectorEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `sector` (`id`,`title`,`hall`,`coords`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SectorEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val hall: Long? = entity.hall
        // A null hall is stored as SQL NULL rather than a number such as 0.
        if (hall == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, hall)
        }
        val coords: String? = entity.coords
        // A null coords is bound explicitly so the fourth placeholder is set on every call.
        if (coords == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, coords)
        }
    }
}
