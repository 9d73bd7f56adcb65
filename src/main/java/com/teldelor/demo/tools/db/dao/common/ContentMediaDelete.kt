/*
 * Room delete adapter for content_media: createQuery deletes by id, and bind puts the entity's id
 * into the statement's only placeholder, index 1.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity

class ContentMediaDelete : EntityDeleteOrUpdateAdapter<ContentMediaEntity>() {
    override fun createQuery(): String = "DELETE FROM `content_media` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ContentMediaEntity) {
        statement.bindLong(1, entity.id)
    }
}
