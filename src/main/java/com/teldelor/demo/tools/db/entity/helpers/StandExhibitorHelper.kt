/*
 * Wraps an ExhibitorEntity whose columns Room reads flat through @Embedded.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity

data class StandExhibitorHelper(@Embedded val exhibitor: ExhibitorEntity)
