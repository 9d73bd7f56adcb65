/*
 * Holds the signed-in account and the config, either possibly null, while their permission check
 * is still pending.
 */
package com.teldelor.demo.profile.exhibitor

import com.teldelor.demo.models.User
import com.teldelor.demo.models.config.Config

/** The permission check of the signed-in user: it waits for a check against [config]. */
sealed class UserPermissionState {
    data class AwaitToCheck(val account: User.Account?, val config: Config?) : UserPermissionState()
}
