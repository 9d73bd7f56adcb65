/*
 * Room row whose column named table is an SQL keyword, so hand-written queries must quote it;
 * every field but id may be null.
 */
package com.teldelor.demo.tools.db.entity.common.roundtable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "permission_table")
data class PermissionTableEntity(
    @PrimaryKey val id: Long,
    val `table`: Long? = null,
    val room: Int? = null,
    val visitor: Long? = null,
)
