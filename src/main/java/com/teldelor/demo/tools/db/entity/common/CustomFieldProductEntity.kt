/*
 * One name and value pair tied to an item through item_id; its own id is the key, so names may
 * repeat.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_field_product")
data class CustomFieldProductEntity(
    @PrimaryKey val id: Long,
    val item_id: Long? = null,
    val name: String? = null,
    val `value`: String? = null,
)
