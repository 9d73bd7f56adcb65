/*
 * Opens profile screens through function slots that each profile's own code fills in, so callers
 * only need these objects. Every show function drops the call silently when the activity is null
 * or no screen has been assigned yet. A screen must therefore register before the first call. The
 * slots are process-wide vars, and the last assignment wins.
 */
package com.teldelor.demo.feature.core.flags

import android.app.Activity
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket.ViewAction
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel

/** A profile screen: opens the object [id] from [activity]; [viewAction] tells the analytics from where. */
typealias ProfileScreen = (activity: Activity, id: Long, viewAction: ViewAction?) -> Unit

/** Opens an exhibitor's profile. The exhibitor profile joins here by setting [screen]. */
object FlagExhibitorProfile {
    /**
     * Stays null until the exhibitor profile assigns it; until then
     * showExhibitorProfileByAccountId does nothing.
     */
    var screen: ProfileScreen? = null

    /** The profile screen that also offers a deep link's content; the exhibitor profile joins by setting it. */
    var linkScreen: ((activity: Activity, id: Long, viewAction: ViewAction?, deepLink: DeepLinkTarget?) -> Unit)? = null

    fun showExhibitorProfileByAccountId(activity: Activity?, accountId: Long, viewAction: ViewAction?) {
        // The account id is passed as the profile's id, and no deep link goes this way.
        activity?.let { screen?.invoke(it, accountId, viewAction) }
    }

    /** Opens the exhibitor [account] with the deep link [deepLinkTarget] that led to it. */
    fun showExhibitorProfile(activity: Activity?, account: AnalyticActionInfoInterface, viewAction: ViewAction?, deepLinkTarget: DeepLinkTarget?) {
        // Only linkScreen is used here, so with linkScreen unset nothing opens even if screen is
        // set. The id comes from the account's analytic info.
        activity?.let { linkScreen?.invoke(it, account.analyticActionInfo.id, viewAction, deepLinkTarget) }
    }
}

/** Opens a person's profile. The person profile joins here by setting [screen]. */
object FlagPersonProfile {
    /**
     * Stays null until the person profile assigns it, and until then showProfileBy does nothing.
     */
    var screen: ProfileScreen? = null

    fun showProfileBy(activity: Activity?, id: Long, viewAction: ViewAction?) {
        activity?.let { screen?.invoke(it, id, viewAction) }
    }
}

/** Opens a product's profile (with the deep link whose media it offers). The product profile joins here by setting [screen]. */
object FlagProductProfile {
    var screen: ((activity: Activity, product: ProductLiteDbModel, viewAction: ViewAction?, deepLink: DeepLinkTarget?) -> Unit)? = null

    /**
     * Wraps the bare id in a ProductLiteDbModel over a new ProductEntity holding only that id, and
     * passes no deep link.
     */
    fun showProductProfile(compatActivity: Activity?, productId: Long, action: ViewAction?) =
        showProductProfile(compatActivity, ProductLiteDbModel(ProductEntity(productId)), action, null)

    fun showProductProfile(compatActivity: Activity?, productPojo: ProductLiteDbModel, action: ViewAction?, deepLink: DeepLinkTarget?) {
        compatActivity?.let { screen?.invoke(it, productPojo, action, deepLink) }
    }
}
