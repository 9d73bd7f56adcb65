/*
 * Maps progress to the basket_progress column for the session with this id.
 */
package com.teldelor.demo.tools.db.entity.update

import androidx.room.ColumnInfo

data class SessionBasketProgressUpdate(val id: Long, @ColumnInfo(name = "basket_progress") val progress: Boolean)
