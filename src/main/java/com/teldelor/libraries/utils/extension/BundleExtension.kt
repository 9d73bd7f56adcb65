/*
 * Helpers for making bundles, reading optional numbers from bundles, intents and preferences, and
 * writing one preference.
 */
package com.teldelor.libraries.utils.extension

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

infix fun String.bundleTo(value: Any?): Pair<String, Any?> = this to value

fun bundleOf(vararg entries: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*entries)

/**
 * containsKey tells a stored 0 from an absent key; getInt alone returns 0 for both.
 */
fun Bundle.getIntOptional(key: String): Int? = if (containsKey(key)) getInt(key) else null

fun Bundle.getLongOptional(key: String): Long? = if (containsKey(key)) getLong(key) else null

fun Intent.getLongOptional(key: String): Long? = if (hasExtra(key)) getLongExtra(key, 0) else null

/** The stored number, or null when it is absent or equal to [absent]. */
fun SharedPreferences.getLongOptional(key: String, absent: Long): Long? = getLong(key, absent).takeIf { it != absent }

/**
 * Null removes the key; any unlisted type, such as Double, is saved as its toString text.
 */
operator fun SharedPreferences.set(key: String, value: Any?) = edit().apply {
    when (value) {
        null -> remove(key)
        is Long -> putLong(key, value)
        is Int -> putInt(key, value)
        is Boolean -> putBoolean(key, value)
        is Float -> putFloat(key, value)
        else -> putString(key, value.toString())
    }
}.apply()
