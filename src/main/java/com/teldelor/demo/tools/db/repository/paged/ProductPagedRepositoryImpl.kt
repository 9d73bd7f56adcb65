/*
 * Pages products through productDAO. Exhibitor, brand and favourite are fixed at construction, and
 * only search varies per call.
 */
package com.teldelor.demo.tools.db.repository.paged

import androidx.paging.PagingSource
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.helpers.ProductDbModel
import com.teldelor.demo.tools.db.entity.helpers.paged.ProductPagedDataModel
import kotlinx.coroutines.flow.Flow

/** The product list, of one exhibitor or brand when given, or only the user's favourites. */
class ProductPagedRepositoryImpl(private val db: AppDatabase, private val exhibitorId: Long?, private val brandId: Long?, private val favorite: Boolean?) {
    /**
     * favorite == true turns null into false, so an unset flag pages without the favourite filter.
     */
    fun productsSource(search: String? = null): PagingSource<Int, ProductPagedDataModel> =
        db.productDAO().pagedProducts(exhibitorId, brandId, favorite == true, search)

    fun sponsoredSource(): PagingSource<Int, ProductPagedDataModel> = db.productDAO().pagedSponsoredProducts()

    /** The products recommended to the user. */
    fun recommendedFlow(): Flow<List<ProductDbModel>> = db.recommendDAO().products()

    fun countFlow(search: String? = null): Flow<Int> = db.productDAO().pagedProductsCount(exhibitorId, brandId, favorite == true, search)
}
