/*
 * Wraps a CategoryEntity whose columns Room reads flat through @Embedded.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.CategoryEntity

data class PersonCategory(@Embedded val category: CategoryEntity)
