/*
 * Room table row for a contact category, with a numeric id and an optional title.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_category")
data class ContactCategoryEntity(
    @PrimaryKey val id: Long,
    val title: String? = null,
)
