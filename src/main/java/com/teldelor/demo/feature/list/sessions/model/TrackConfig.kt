/*
 * Holds the track label settings and decides whether an exhibitor event may show its exhibitor.
 */
package com.teldelor.demo.feature.list.sessions.model

import com.teldelor.demo.models.config.permissions.PermissionItem

/** The session's track label, and whether it is shown. */
data class TrackConfig(val trackVisibility: Boolean, val trackTitle: CharSequence?)

/**
 * Whether the user may see the exhibitor of an exhibitor event: one the user scanned, or any when
 * the event sets no permissions or lets the user act on exhibitors.
 */
fun isEnableToShowExhibitor(exhibitor: AccountLiteDbModel, userPermissions: List<PermissionItem>, scanned: Collection<Long>?): Boolean =
    scanned?.contains(exhibitor.id) == true || userPermissions.isEmpty() ||
        userPermissions.any { it.type == EXHIBITOR_TYPE && it.permission != 0 }

/**
 * Compared with PermissionItem.type; any nonzero permission on such an item lets the exhibitor be
 * shown.
 */
private const val EXHIBITOR_TYPE = "exhibitor"
