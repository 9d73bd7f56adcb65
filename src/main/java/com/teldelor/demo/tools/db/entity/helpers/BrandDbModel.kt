/*
 * Room result that embeds every brand column and nothing else.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.BrandEntity

data class BrandDbModel(@Embedded val brand: BrandEntity)
