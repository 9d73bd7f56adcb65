/*
 * The first read flips consumed, so every later read, from any observer, gets null.
 */
package com.teldelor.demo.models.livedata

/** A value that is handed out once: [infoOrNull] gives it on the first read and null after. */
class SingleEventInfo<out T>(private val info: T) {

    private var consumed = false

    val infoOrNull: T?
        get() = if (consumed) null else info.also { consumed = true }
}
