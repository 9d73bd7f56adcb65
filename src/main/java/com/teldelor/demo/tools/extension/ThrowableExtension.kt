/*
 * Logs at error level; the message falls back to the throwable's own message, then its class name.
 */
package com.teldelor.demo.tools.extension

import android.util.Log

/** Logs the throwable with its stack trace under [tag]. */
fun Throwable.extendedLog(tag: String, msg: String? = null) {
    Log.e(tag, msg ?: message ?: javaClass.simpleName, this)
}
