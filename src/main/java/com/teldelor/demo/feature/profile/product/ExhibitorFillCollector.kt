/*
 * Forwards each emitted exhibitor account and its accompanying text to the activity's
 * fillExhibitor, adding the placeholder setting read from the app config.
 */
package com.teldelor.demo.feature.profile.product

import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.flow.FlowCollector

// Сбор exhibitor (fill Exhibitor)
internal class ExhibitorFillCollector(
    private val activity: ProductProfilePagedActivity
) : FlowCollector<Pair<Account?, AppString?>> {
    override suspend fun emit(value: Pair<Account?, AppString?>) {
        // When the config is absent, placeholders default to shown.
        activity.fillExhibitor(
            value.first,
            activity.viewModel.appDelegate.config?.showImagePlaceholders ?: true,
            value.second
        )
    }
}
