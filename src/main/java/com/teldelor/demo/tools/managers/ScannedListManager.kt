/*
 * Shares the scanned account ids as a StateFlow; assign a new, different set to notify collectors.
 */
package com.teldelor.demo.tools.managers

import kotlinx.coroutines.flow.MutableStateFlow

/** The ids of the accounts that the user has scanned; the badge scanner adds to it. */
class ScannedListManager {
    val scannedAccountIdListStateFlow = MutableStateFlow<Set<Long>>(emptySet())
}
