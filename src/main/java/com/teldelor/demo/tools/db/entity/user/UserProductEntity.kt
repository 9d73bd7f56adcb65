/*
 * Room table of product ids in the user's own data, one row each.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_product")
data class UserProductEntity(
    @PrimaryKey val id: Int,
)
