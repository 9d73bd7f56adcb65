/*
 * Room table of recommended ids per type; the same id may recur under different types.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity

@Entity(tableName = "user_recommend", primaryKeys = ["id", "type"])
data class UserRecommendEntity(
    val id: Long,
    val type: String,
)
