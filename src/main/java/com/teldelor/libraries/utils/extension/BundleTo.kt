/*
 * An ordinary-function form of the infix bundleTo, giving the same pair.
 */
package com.teldelor.libraries.utils.extension

fun bundleTo(key: String, value: Any?): Pair<String, Any?> = key bundleTo value
