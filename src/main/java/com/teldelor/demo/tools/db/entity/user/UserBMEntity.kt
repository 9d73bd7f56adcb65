/*
 * Table user_bm holds only ids, each the primary key.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_bm")
data class UserBMEntity(
    @PrimaryKey val id: Long,
)
