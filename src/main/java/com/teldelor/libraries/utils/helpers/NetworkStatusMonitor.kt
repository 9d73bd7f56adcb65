/*
 * Turns the connectivity manager's default-network callbacks into a flow of online states.
 */
package com.teldelor.libraries.utils.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.teldelor.demo.app.EPApplication
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device is online, as the system reports it. */
object NetworkStatusMonitor {

    sealed class NetworkStatus {
        data class OnState(val isConnected: Boolean) : NetworkStatus()
    }

    /**
     * Cold: each collector registers its own callback, gets the current state first, and repeated
     * equal states are dropped.
     */
    val networkStatus: Flow<NetworkStatus?> = callbackFlow {
        val manager = EPApplication.epApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        trySend(NetworkStatus.OnState(manager.activeNetwork != null))
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(NetworkStatus.OnState(true)) }
            // Loss of the default network is rechecked against activeNetwork, so it sends true if
            // another network is already active.
            override fun onLost(network: Network) { trySend(NetworkStatus.OnState(manager.activeNetwork != null)) }
        }
        manager.registerDefaultNetworkCallback(callback)
        // Unregistering when collection ends keeps the callback from outliving the collector.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
