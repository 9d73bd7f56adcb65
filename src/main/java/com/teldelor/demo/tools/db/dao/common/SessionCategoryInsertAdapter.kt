/*
 * Writes a session category with INSERT OR REPLACE, so an existing row with the same id is
 * replaced as a whole. The five placeholders follow the column list, and the entity's order
 * property fills the order_num column.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.SessionCategoryEntity

class SessionCategoryInsertAdapter : EntityInsertAdapter<SessionCategoryEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `session_category` (`id`,`title`,`description`,`color`,`order_num`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SessionCategoryEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // A missing title, description or color binds SQL NULL, so every placeholder is set on
        // each call.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val description: String? = entity.description
        if (description == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, description)
        }
        val color: String? = entity.color
        if (color == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, color)
        }
        // order is non-nullable, so it binds directly with no null branch, into order_num.
        statement.bindLong(5, entity.order)
    }
}
