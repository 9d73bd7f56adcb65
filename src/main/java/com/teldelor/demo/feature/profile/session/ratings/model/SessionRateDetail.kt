/*
 * A session's columns, embedded, with the user's rating, notes and place flag.
 */
package com.teldelor.demo.feature.profile.session.ratings.model

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.SessionEntity

data class SessionRateDetail(@Embedded val session: SessionEntity, val rating: Int?, val notes: String?, val place: Boolean?)
