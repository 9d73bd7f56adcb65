/*
 * Context and Uri helpers that return null or the caught error instead of throwing, find a
 * context's lifecycle owner and render AppString values.
 */
package com.teldelor.libraries.utils.extension

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.teldelor.libraries.utils.helpers.AppString

/** The lifecycle owner (an activity) behind this context, through its wrappers; null if none. */
fun Context.getLifecycleOwner(): LifecycleOwner? {
    var context: Context? = this
    while (context != null) {
        if (context is LifecycleOwner) return context
        // The walk ends at the first context that is not a ContextWrapper; reaching it without an
        // owner gives null.
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

/** The string of [id], or null for 0 or an unknown id. */
fun Context.getStringSafe(@StringRes id: Int): String? =
    if (id == 0) null else try { getString(id) } catch (e: Resources.NotFoundException) { null }

/**
 * Recursive: AppStringWithPrefix(3, Text("companies")) gives "3 companies", a null value gives
 * just "3", and Resources(0) gives an empty string.
 */
fun Context.getAppString(value: AppString): CharSequence = when (value) {
    is AppString.Text -> value.text
    is AppString.Resources -> getStringSafe(value.id).orEmpty()
    is AppString.AppStringWithPrefix -> listOfNotNull(value.prefix.toString(), value.value?.let { getAppString(it) }).joinToString(" ")
}

/** Opens this address in the browser, as a new task when [newTask]; the failure, if any. */
fun Uri.openInBrowser(context: Context, newTask: Boolean): Throwable? = try {
    // Starting from a non-activity context needs the new-task flag; any exception is returned, and
    // null means the activity was started.
    context.startActivity(Intent(Intent.ACTION_VIEW, this).apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    null
} catch (e: Exception) {
    e
}

/** The query parameter [key], or null when absent or when the address has no query part. */
fun Uri.getQueryParameterSafe(key: String): String? = try { getQueryParameter(key) } catch (e: UnsupportedOperationException) { null }
