/*
 * Holds display and feature configuration. Every property has a default, so ConfigInfo() gives a
 * usable instance.
 */
package com.teldelor.demo.profile.person.model

import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.config.permissions.PermissionItem

/**
 * The defaults are empty lists, false flags and an empty imageBucket. Use copy() to override
 * single fields.
 */
data class ConfigInfo(
    val colors: ColorsConfig = ColorsConfig(),
    val permissions: List<PermissionItem> = emptyList(),
    val scanned: List<Long> = emptyList(),
    val isEnableGDPR: Boolean = false,
    val isEnableConnection: Boolean = false,
    val isEnableMessaging: Boolean = false,
    val imageBucket: String = "",
    val showPlaceholder: Boolean = false,
    val permissionShowNew: Boolean = false
)
