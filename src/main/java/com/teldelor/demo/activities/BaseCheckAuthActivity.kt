/*
 * Calls updateColors after every onStart; it does nothing here, so subclasses override it to
 * recolour their views.
 */
package com.teldelor.demo.activities

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's inner screens: each time it is shown it takes the event's current colours. */
open class BaseCheckAuthActivity : AppCompatActivity() {
    override fun onStart() {
        super.onStart()
        updateColors()
    }

    open fun updateColors() {}
}
