/*
 * Lets ProductProfilePagedActivity collect flows directly: each collector passes every emitted
 * value to one of the activity's fill or update methods, running in the collecting coroutine.
 */
package com.teldelor.demo.feature.profile.product

import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel
import kotlinx.coroutines.flow.FlowCollector

// Сбор product
internal class FavoriteObjectCollector(private val activity: ProductProfilePagedActivity) : FlowCollector<ProductProfileModel> {
    /**
     * Each emission redraws the product title.
     */
    override suspend fun emit(value: ProductProfileModel) = activity.fillProduct(value)
}

// Сбор matchmaking expand state
internal class MatchmakingExpandedCollector(private val activity: ProductProfilePagedActivity) : FlowCollector<TagsExpandState?> {
    /**
     * A null state reaches updateMatchmaking unchanged, and there it hides the block.
     */
    override suspend fun emit(value: TagsExpandState?) = activity.updateMatchmaking(value)
}

// Сбор custom fields
internal class CustomFieldsCollector(private val activity: ProductProfilePagedActivity) : FlowCollector<List<Pair<String, String>>> {
    override suspend fun emit(value: List<Pair<String, String>>) = activity.fillCustomFields(value)
}
