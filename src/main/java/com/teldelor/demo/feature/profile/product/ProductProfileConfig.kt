package com.teldelor.demo.feature.profile.product

import com.teldelor.demo.models.config.permissions.PermissionItem

/** What the event allows on a product profile: the user's permissions, networking and messaging. */
data class ProductProfileConfig(
    val userPermissions: List<PermissionItem> = emptyList(),
    val isEnableConnection: Boolean = false,
    val isEnableMessaging: Boolean = false,
)
