/*
 * Room table of recommendation groups keyed by type name, each with an optional title.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_recommend_group")
data class UserRecommendGroupEntity(
    @PrimaryKey val type: String,
    val title: String? = null,
)
