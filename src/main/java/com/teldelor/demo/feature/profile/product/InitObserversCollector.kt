/*
 * Connects five view model flows to per-flow collectors that call back into the activity, each
 * running as its own coroutine in the caller's scope.
 */
package com.teldelor.demo.feature.profile.product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Starts collecting the view model's flows in the given scope
internal class InitObserversCollector(
    private val activity: ProductProfilePagedActivity
) {
    /**
     * Each launchIn starts an independent job, so emissions from different flows arrive in no
     * fixed order and all stop when the scope is cancelled; calling this twice doubles every
     * collection.
     */
    fun collect(scope: CoroutineScope) {
        activity.viewModel.favoriteObject
            .onEach(FavoriteObjectCollector(activity)::emit)
            .launchIn(scope)
        activity.viewModel.customBlockManager.isMatchmakingExpanded()
            .onEach(MatchmakingExpandedCollector(activity)::emit)
            .launchIn(scope)
        activity.viewModel.customBlockManager.customFields
            .onEach(CustomFieldsCollector(activity)::emit)
            .launchIn(scope)
        activity.viewModel.enableExhibitorActions
            .onEach(ExhibitorPermissionCollector(activity)::emit)
            .launchIn(scope)
        activity.viewModel.exhibitor
            .onEach(ExhibitorFillCollector(activity)::emit)
            .launchIn(scope)
    }
}
