package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.ProductEntity

data class ProductLiteDbModel(@Embedded val product: ProductEntity)
