/*
 * Passes every emitted exhibitor permission value, including null, straight to the activity's
 * updateExhibitorPermissions without changing it.
 */
package com.teldelor.demo.feature.profile.product

import com.teldelor.demo.models.config.permissions.PermissionValue
import kotlinx.coroutines.flow.FlowCollector

// Сбор exhibitor permission
internal class ExhibitorPermissionCollector(
    private val activity: ProductProfilePagedActivity
) : FlowCollector<PermissionValue?> {
    override suspend fun emit(value: PermissionValue?) {
        activity.updateExhibitorPermissions(value)
    }
}
