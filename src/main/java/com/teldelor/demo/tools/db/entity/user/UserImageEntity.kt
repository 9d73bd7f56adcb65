/*
 * Table user_image keeps only ids, each the primary key.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_image")
data class UserImageEntity(
    @PrimaryKey val id: Long,
)
