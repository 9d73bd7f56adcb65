/*
 * Loads the bundled fonts lazily from the application context and looks up the event's fonts by
 * resource name.
 */
package com.teldelor.demo.ui

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.teldelor.demo.R
import com.teldelor.demo.app.EPApplication

/** The app's fonts: the standard title and text fonts, and the event's fonts by name. */
object FontManager {

    /**
     * Gives the Java getter its own name so it does not clash with getStandardTitleTypeFace below;
     * a missing font throws on first use.
     */
    @get:JvmName("standardTitleTypeFace")
    val standardTitleTypeFace: Typeface by lazy { ResourcesCompat.getFont(EPApplication.epApp, R.font.ptsans_bold)!! }

    fun getStandardTitleTypeFace(): Typeface = standardTitleTypeFace

    @get:JvmName("standardTextTypeFace")
    val standardTextTypeFace: Typeface by lazy { ResourcesCompat.getFont(EPApplication.epApp, R.font.pt_sans)!! }

    fun getStandardTextTypeFace(): Typeface = standardTextTypeFace

    /** The font of res/font named [name], or [fallback] when there is none. */
    fun byName(name: String?, fallback: Typeface): Typeface {
        val context = EPApplication.epApp
        // getIdentifier answers 0 for an unknown name, and a null name also gives 0, so both fall
        // back.
        val id = name?.let { context.resources.getIdentifier(it, "font", context.packageName) } ?: 0
        return if (id == 0) fallback else ResourcesCompat.getFont(context, id) ?: fallback
    }
}
