/*
 * Lets a screen declare which TimingAnalyticDestination its time on screen is recorded under.
 */
package com.teldelor.demo.tools.analytics.socket.interfaces

import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination

/** A screen whose time on screen is sent as [timingAnalyticName]. */
interface AnalyticsTimingInfoInterface {
    val timingAnalyticName: TimingAnalyticDestination
}
