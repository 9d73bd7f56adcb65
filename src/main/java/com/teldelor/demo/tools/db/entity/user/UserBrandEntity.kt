/*
 * Table user_brand keeps only ids, each the primary key.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_brand")
data class UserBrandEntity(
    @PrimaryKey val id: Long,
)
