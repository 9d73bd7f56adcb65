/*
 * Screens reach the host through this, passing colours as colour ints.
 */
package com.teldelor.demo.launch

/** The launch host takes a screen's brand colours: the first for the bars, the second for the background. */
interface LaunchColorizeListener {
    fun colorize(colors: List<Int>)
}
