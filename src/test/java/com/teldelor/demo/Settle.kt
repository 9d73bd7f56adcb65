/*
 * done is checked after each drain and before any sleep, and the default never ends the loop
 * early.
 */
package com.teldelor.demo

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (and gives background work time) until [done] holds, or about two seconds pass. */
fun settle(done: () -> Boolean = { false }) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        if (done()) return
        Thread.sleep(20)
    }
}
