/*
 * Each listener keeps its own last-click time, and ignored clicks do not move it.
 */
package com.teldelor.demo.ui

import android.os.SystemClock
import android.view.View

private const val INTERVAL = 600L

/** Runs [action] on a click, but not again within 600 ms: a double tap acts once. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    // Starting at -600 lets the first click pass even right after boot.
    var last = -INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= INTERVAL) {
            last = now
            action(it)
        }
    }
}
