/*
 * Groups two Room tables under one holder class; the outer class has no annotation, so only the
 * nested classes become tables.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Content rows: images and media attached to exhibitors, products and exhibitor events. */
class ContentEntity {
    /**
     * An image row points at its owner by the object_type and object_id pair rather than a foreign
     * key; position may be null.
     */
    @Entity(tableName = "content_image")
    data class ContentImageEntity(
        @PrimaryKey val id: Long,
        val object_type: String? = null,
        val object_id: Long? = null,
        val position: Int? = null,
        val url: String? = null,
        val title: String? = null,
    )
    /**
     * A media row points at its owner by content_element and content_id instead of the image
     * table's object pair.
     */
    @Entity(tableName = "content_media")
    data class ContentMediaEntity(
        @PrimaryKey val id: Long,
        val content_element: String? = null,
        val content_id: Long? = null,
        val position: Int? = null,
        val url: String? = null,
        val title: String? = null,
    )
}
