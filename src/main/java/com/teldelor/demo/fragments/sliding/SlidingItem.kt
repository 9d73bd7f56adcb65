/*
 * Describes one page of a sliding container: its fragment (a class, an optional bundle or a
 * factory lambda), its analytics page, an element id and its title, given directly or as a string
 * resource.
 */
package com.teldelor.demo.fragments.sliding

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.teldelor.demo.app.EPApplication
import com.teldelor.demo.tools.analytics.models.AnalyticPage
import com.teldelor.libraries.utils.extension.getStringSafe

@Keep
data class SlidingItem(
    private val _title: String?,
    val fragmentClass: Class<*>?,
    val bundle: Bundle? = null,
    val page: AnalyticPage,
    @IdRes val elementId: Int = 0,
    @StringRes val titleRes: Int = 0,
    val fragmentInstantiate: (() -> Fragment)? = null,
) {
    /**
     * Shorthand for class-based pages: the fragment class must be non-null, and bundle, elementId
     * and fragmentInstantiate get null, 0 and null.
     */
    constructor(
        title: String? = null,
        fragmentClass: Class<*>,
        page: AnalyticPage,
        titleRes: Int = 0,
    ) : this(
        _title = title,
        fragmentClass = fragmentClass,
        bundle = null,
        page = page,
        titleRes = titleRes,
    )

    /**
     * The given title, else resolved from titleRes once, on first access, via the application
     * context, then cached for this item's lifetime.
     */
    val title by lazy {
        _title ?: EPApplication.epApp.getStringSafe(titleRes)
    }

    companion object {
        private const val TAG = "SlidingItem"
    }
}
