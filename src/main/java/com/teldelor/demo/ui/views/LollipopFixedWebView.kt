package com.teldelor.demo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The app's web view. Its name is from the fix for Android 5.0-5.1, which failed to build a web
 * view on an app context with an overridden configuration; the app starts at Android 7, so no fix
 * is needed.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
