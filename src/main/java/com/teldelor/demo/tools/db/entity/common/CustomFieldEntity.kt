/*
 * One name and value pair per row for an account, keyed by its own id, so an account may repeat a
 * name.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account_custom_field")
data class CustomFieldEntity(
    @PrimaryKey val id: Long,
    val account_id: Long? = null,
    val name: String? = null,
    val `value`: String? = null,
)
