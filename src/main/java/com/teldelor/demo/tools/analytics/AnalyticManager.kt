/*
 * Buffers analytics events in memory as Record values. Each of the three entry points wraps its
 * arguments in a Record and appends it to pending; nothing here sends, removes or merges them.
 * pending is a public, mutable copy-on-write list, so any thread may append while another iterates
 * over a snapshot, and removal is left to whoever holds the list.
 */
package com.teldelor.demo.tools.analytics

import com.teldelor.demo.tools.analytics.models.AnalyticAction
import com.teldelor.demo.tools.analytics.models.AnalyticSponsorPlace
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects the app's analytics. Until the backend takes them, every record is kept in [pending],
 * in the order it was made.
 */
class AnalyticManager {

    /**
     * The cases are data classes, so two identical events compare equal, yet both are kept in
     * pending.
     */
    sealed class Record {
        data class Sponsor(val action: AnalyticAction, val sponsorId: Long, val place: AnalyticSponsorPlace) : Record()
        data class Action(val action: AnalyticActionSocket) : Record()
        /** Time on a screen: [start] is when the screen was shown, in ms. */
        data class Timing(val destination: TimingAnalyticDestination, val start: Long) : Record()
    }

    /**
     * Each append copies the backing array, and an iterator sees the list as it was when it began.
     * Iterating while another thread adds therefore never throws ConcurrentModificationException,
     * and new items show up only in later iterations.
     */
    val pending: MutableList<Record> = CopyOnWriteArrayList()

    fun saveSponsorAnalytics(action: AnalyticAction, sponsorId: Long, place: AnalyticSponsorPlace) {
        pending += Record.Sponsor(action, sponsorId, place)
    }

    fun sendActionAnalytic(action: AnalyticActionSocket) {
        pending += Record.Action(action)
    }

    fun sendTimingAnalytic(destination: TimingAnalyticDestination) {
        // Stamped with the wall-clock time of this call, so it must be called when the screen
        // appears; no end time is recorded here.
        pending += Record.Timing(destination, System.currentTimeMillis())
    }
}
