package com.teldelor.demo.tools.db.entity.helpers.paged

/** A row of the product list with the user's favourite state and its progress flag. */
data class ProductPagedDataModel(
    val id: Long,
    val name: String?,
    val image: String?,
    val exhibitor: Long?,
    val favorite: Boolean,
    val progress: Boolean,
)
