/*
 * Sealed wrapper over the two content row types, so a when over ContentDetail must handle the
 * image and media cases and needs no others.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentImageEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity

/** A content row with its object. */
sealed class ContentDetail {
    data class ContentImageDetail(@Embedded val image: ContentImageEntity) : ContentDetail()
    data class ContentMediaDetail(@Embedded val media: ContentMediaEntity) : ContentDetail()
}
