/*
 * Context.getAppString renders these; the prefix prints as a number and a nested value resolves
 * recursively, null dropped.
 */
package com.teldelor.libraries.utils.helpers

import androidx.annotation.StringRes

/** A text given as is, by a string resource, or as a number before another text ("3 companies"). */
sealed class AppString {
    data class Text(val text: String) : AppString()
    data class Resources(@StringRes val id: Int) : AppString()
    data class AppStringWithPrefix(val prefix: Int, val value: AppString?) : AppString()
}
