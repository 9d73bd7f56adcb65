/*
 * Room table of ids in user_stand_visited, each id stored once.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_stand_visited")
data class UserStandVisitedEntity(
    @PrimaryKey val id: Long,
)
