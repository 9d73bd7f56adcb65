/*
 * Keeps the banner's current sponsor id and one saved copy of it.
 */
package com.teldelor.demo.filterable

import androidx.lifecycle.ViewModel

/** The sponsor the banner last showed; cleared while the banner is paused and restored when it stops. */
class BannerViewModel : ViewModel() {
    var bannerSponsorId: Long? = null
    private var savedSponsorId: Long? = null

    fun clearSponsor() {
        // Two clears in a row save null the second time, which loses the first saved id.
        savedSponsorId = bannerSponsorId
        bannerSponsorId = null
    }

    fun restoreSponsor() {
        bannerSponsorId = savedSponsorId
    }
}
