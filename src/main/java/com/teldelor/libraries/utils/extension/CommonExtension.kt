/*
 * Unrelated small helpers: pixel conversion, number formatting, list comparison, LiveData
 * narrowing, weak properties, annotation lookup and tinted start icons.
 */
package com.teldelor.libraries.utils.extension

import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.teldelor.libraries.utils.annotations.ProfileFieldExhibitorAnnotation
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale
import kotlin.properties.ReadOnlyProperty

/**
 * Uses the system density, not a context's: 3 dp at density 2.625 gives 7.875, rounded to 8.
 */
@get:JvmName("dpToPx")
val Int.dpToPx: Int get() = Math.round(this * Resources.getSystem().displayMetrics.density)

fun Int.getDpToPx(): Int = dpToPx

/** The number with [digits] decimals: 2.5.format(2) is "2.50". */
fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

/** The same elements as many times each, in any order. */
fun <T> List<T>?.equalsIgnoreOrder(other: List<T>?): Boolean =
    this === other || (this != null && other != null && size == other.size && groupingBy { it }.eachCount() == other.groupingBy { it }.eachCount())

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/** A property that holds [value] weakly: null once it is collected. */
fun <T> weak(value: T): ReadOnlyProperty<Any?, T?> {
    // Only the reference is kept, so the property does not hold the value alive; each read calls
    // get() again.
    val ref = WeakReference(value)
    return ReadOnlyProperty { _, _ -> ref.get() }
}

/** The profile field name that the field is annotated with, if any. */
fun Field.getFieldExhibitorByAnnotation(): String? = getAnnotation(ProfileFieldExhibitorAnnotation::class.java)?.name

/** Shows the drawable [resId], tinted with [color], before the text. */
fun TextView.setVectorDrawableWithColorSaturation(context: Context, resId: Int, color: Int) {
    // mutate() stops the tint from reaching other drawables that share this resource's state; an
    // unknown resId throws rather than returning null.
    val drawable = ContextCompat.getDrawable(context, resId)?.mutate()?.let { DrawableCompat.wrap(it) }
    drawable?.let { DrawableCompat.setTint(it, color) }
    // Sets all four compound drawables, so any top, end or bottom drawable is cleared.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}
