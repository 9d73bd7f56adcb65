/*
 * Holds bare ids; in SponsorPagedDataModel, a row's presence marks a sponsor as favourite.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_connection")
data class UserConnectionEntity(
    @PrimaryKey val id: Long,
)
