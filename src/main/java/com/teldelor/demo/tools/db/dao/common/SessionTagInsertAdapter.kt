/*
 * Writes a session tag into tag_session with INSERT OR REPLACE, so a tag with an existing id is
 * replaced as a whole. The placeholders follow the column list: id, title, image.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity

class SessionTagInsertAdapter : EntityInsertAdapter<TagSessionEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tag_session` (`id`,`title`,`image`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TagSessionEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // A missing title or image binds SQL NULL, so both text placeholders are set on every
        // call.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val image: String? = entity.image
        if (image == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, image)
        }
    }
}
