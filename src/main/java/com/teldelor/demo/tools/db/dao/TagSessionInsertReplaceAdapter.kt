/*
 * Room insert adapter that turns a TagSessionEntity into one tag_session row of id, title and
 * image, binding each nullable text either as text or as SQL NULL.
 */
package com.teldelor.demo.tools.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity

/**
 * Insert adapter for tag_session rows. A tag whose key already exists replaces the stored row.
 */
internal class TagSessionInsertReplaceAdapter : EntityInsertAdapter<TagSessionEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `tag_session` (`id`,`title`,`image`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TagSessionEntity) {
        statement.bindLong(1, entity.id)
        val title: String? = entity.title
        // bindText takes a non-null String, so a null title is bound as SQL NULL instead.
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        val image: String? = entity.image
        // image follows the same rule as title, on its own; a tag with a title but no image binds
        // text at index 2 and NULL at index 3.
        if (image == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, image)
        }
    }
}
