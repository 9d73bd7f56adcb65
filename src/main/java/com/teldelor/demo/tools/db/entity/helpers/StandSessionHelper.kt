/*
 * Wraps a SessionEntity whose columns Room reads flat through @Embedded.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.SessionEntity

data class StandSessionHelper(@Embedded val session: SessionEntity)
