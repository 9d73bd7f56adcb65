package com.teldelor.demo.tools.db.repository.paged

import com.teldelor.demo.profile.exhibitor.model.ExhibitorProfileDbModel
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel
import com.teldelor.demo.tools.db.repository.FavouriteType

/** Toggles favourites; while the server is asked, the object shows as in progress. */
interface FavouriteRepository {
    fun changeFavourite(type: FavouriteType, id: Long, list: List<Long>? = null, callback: ((Boolean) -> Unit)? = null)

    fun changeFavourite(account: Account, list: List<Long>? = null, callback: ((Boolean) -> Unit)? = null) =
        changeFavourite(FavouriteType.Account, account.account.id, list, callback)

    fun changeFavourite(profile: ExhibitorProfileDbModel, list: List<Long>? = null, callback: ((Boolean) -> Unit)? = null) =
        changeFavourite(FavouriteType.Account, profile.accountId, list, callback)

    fun changeFavourite(product: ProductProfileModel, list: List<Long>? = null, callback: ((Boolean) -> Unit)? = null) =
        changeFavourite(FavouriteType.Product, product.product.id, list, callback)
}
