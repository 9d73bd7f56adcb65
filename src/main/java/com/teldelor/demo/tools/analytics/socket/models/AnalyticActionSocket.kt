/*
 * Models the user actions that are recorded as analytics. Each case carries the object's
 * ObjectType and id, and a view also carries where it came from. The hierarchy is Parcelable
 * through @Parcelize, so actions can travel in a Bundle or an Intent.
 */
package com.teldelor.demo.tools.analytics.socket.models

import android.os.Parcelable
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import kotlinx.parcelize.Parcelize

/** An action of the user that is sent to the analytics server. */
sealed class AnalyticActionSocket : Parcelable {
    abstract val type: ObjectType
    abstract val id: Long

    /**
     * Parcelize writes the constructor properties in constructor order. LoginAction takes id
     * before type, unlike the other cases, so positional calls must follow each case's own order.
     */
    @Parcelize
    data class LoginAction(override val id: Long, override val type: ObjectType) : AnalyticActionSocket()

    /** A profile opened from a list or a link; [params] say from where. */
    @Parcelize
    data class ViewAction(override val type: ObjectType, override val id: Long, val params: List<String>) : AnalyticActionSocket()

    /** An object opened by scanning its code (a deep link). */
    @Parcelize
    data class ScanAction(override val type: ObjectType, override val id: Long) : AnalyticActionSocket()
}
