/*
 * Room row with meta_key, meta_value and a separate value column for an account; id alone is the
 * key, so keys may repeat per account.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exhibitor_meta_data")
data class ExhibitorMetaDataEntity(
    @PrimaryKey val id: Long,
    val account_id: Long? = null,
    val meta_key: String? = null,
    val meta_value: String? = null,
    val `value`: String? = null,
)
