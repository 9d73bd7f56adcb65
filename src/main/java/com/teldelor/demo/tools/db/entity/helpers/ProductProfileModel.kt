package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.ProductEntity

data class ProductProfileModel(@Embedded val product: ProductEntity) {
    val id: Long get() = product.id
    val exhibitorId: Long? get() = product.exhibitor
}
