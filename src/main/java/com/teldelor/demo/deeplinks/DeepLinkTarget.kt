/*
 * Describes what a deep link opens and which steps an activation link forces. DeepLinkTarget is
 * Parcelable, so it can travel in a Bundle to a list screen. Its scan action is built once from
 * the target's ObjectType. Only ContentMedia targets load stored content, and every other target
 * yields null without reading the database.
 */
package com.teldelor.demo.deeplinks

import android.os.Parcelable
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Maps each linkable kind to the ObjectType used by the analytics, so a scan action always carries
 * the matching type.
 */
enum class TargetType(val objectType: ObjectType) {
    Exhibitor(ObjectType.Exhibitor), Person(ObjectType.Person), Product(ObjectType.Product), ContentMedia(ObjectType.ContentMedia)
}

/** What a deep link (e.g. a scanned code) opens: the object of [target] with [id]. */
@Parcelize
data class DeepLinkTarget(val target: TargetType, val id: Long) : Parcelable {
    /** The analytic action of opening this link by a scan. */
    @IgnoredOnParcel
    val analyticDataScan: AnalyticActionSocket = AnalyticActionSocket.ScanAction(target.objectType, id)

    /** The stored content that the link points at (blocking: a database read); null for other targets. */
    fun loadDeepLinkContent(): ContentDetail? =
        if (target == TargetType.ContentMedia) AppDelegate.instance.dbRepository.contentMediaById(id) else null
}

/** The steps an account activation link forces on the user's own profile. */
data class DeepLinkActivationInfo(
    var forcePassword: Boolean = false,
    var forcePhoto: Boolean = false,
    var forceMessage: Boolean = false
)
