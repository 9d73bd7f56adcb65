/*
 * Room delete adapter for content_image: createQuery deletes by id, and bind puts the entity's id
 * into the statement's only placeholder, index 1.
 */
package com.teldelor.demo.tools.db.dao.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentImageEntity

class ContentImageDelete : EntityDeleteOrUpdateAdapter<ContentImageEntity>() {
    override fun createQuery(): String = "DELETE FROM `content_image` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: ContentImageEntity) {
        statement.bindLong(1, entity.id)
    }
}
