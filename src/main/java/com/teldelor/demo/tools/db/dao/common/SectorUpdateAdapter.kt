/*
 * Rewrites an existing sector row matched by id, setting all four columns from the entity; OR
 * ABORT makes a constraint violation undo this statement and raise an error.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SectorEntity

class SectorUpdateAdapter : EntityDeleteOrUpdateAdapter<SectorEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `sector` SET `id` = ?,`title` = ?,`hall` = ?,`coords` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SectorEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val hall: Long? = entity.hall
        if (hall == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, hall)
        }
        val coords: String? = entity.coords
        if (coords == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, coords)
        }
        // The fifth placeholder is the WHERE key. The same id also fills position 1, so the
        // primary key is left unchanged: an entity with id 7 binds 7 at both 1 and 5.
        statement.bindLong(5, entity.id)
    }
}
