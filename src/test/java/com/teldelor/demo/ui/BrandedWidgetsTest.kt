/*
 * Robolectric tests, in native graphics mode so that text is truly measured and drawn, of the
 * app's branded views and its single-click listener. The first test launches a screen, adds the
 * views and checks that they take app.titleTypeFace, app.textTypeFace and the brand colour. It
 * then replaces app.config and checks that the views follow the new fonts and colours after the
 * main looper idles. The other two tests measure a wrap-width text view with padding and tap a
 * view twice within its click window.
 */
package com.teldelor.demo.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.ui.views.DefiniteButton
import com.teldelor.demo.ui.views.DefiniteTextInputLayout
import com.teldelor.demo.ui.views.DefiniteTextView
import com.teldelor.demo.ui.views.DefiniteTextViewWrapWidth
import com.teldelor.demo.ui.views.FontawesomIconView
import com.teldelor.demo.ui.views.IconTextView
import androidx.core.content.res.ResourcesCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import kotlin.math.ceil

/** The branded widgets on a screen of the app take the event's fonts and brand colours, and follow a new config. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrandedWidgetsTest {

    /**
     * Builds an AttributeSet with a single attribute, as inflating a layout from XML would.
     */
    private fun attrs(attr: Int, value: String) = Robolectric.buildAttributeSet().addAttribute(attr, value).build()

    @Test
    fun widgetsShowTheEventsFontsAndColours() {
        val activity = Screen.launch().get()
        val app = AppDelegate.instance
        // definite_font_style 0 gives the title font and 1 gives the text font; the button's
        // contentType 0 also gets the title font.
        val titleView = DefiniteTextView(activity, attrs(R.attr.definite_font_style, "0")).apply { text = "Title" }
        val textView = DefiniteTextView(activity, attrs(R.attr.definite_font_style, "1")).apply { text = "Text" }
        val button = DefiniteButton(activity, attrs(R.attr.contentType, "0")).apply { text = "Button" }
        val star = IconTextView(activity)
        val input = DefiniteTextInputLayout(activity)
        val icon = FontawesomIconView(activity).apply { text = activity.getString(R.string.fa_star_full) }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            listOf(titleView, textView, button, star, icon, input).forEach { addView(it) }
        })
        ShadowLooper.idleMainLooper()

        // assertSame needs the very Typeface instance the app holds, not just an equal one.
        assertSame(app.titleTypeFace.value, titleView.typeface)
        assertSame(app.titleTypeFace.value, button.typeface)
        assertSame(app.textTypeFace.value, textView.typeface)
        assertNotSame(titleView.typeface, textView.typeface)
        // Built without attributes, IconTextView uses the fontawesome font and shows the fa_star
        // glyph.
        assertSame(ResourcesCompat.getFont(activity, R.font.fontawesome), star.typeface)
        assertEquals(activity.getString(R.string.fa_star), star.text.toString())
        assertNotSame(Typeface.DEFAULT, icon.typeface)
        // The input layout's box stroke and hint colours are both the event's brand colour.
        assertEquals(Color.parseColor("#00796B"), input.boxStrokeColor)
        assertEquals(Color.parseColor("#00796B"), input.hintTextColor!!.defaultColor)
        Screen.screenshot(activity, "branded_widgets")

        // A new event config: the title font becomes the text font, and brand1 changes.
        val config = app.config!!
        // The title font is set to the text font and brand1 to red, and the views pick up the
        // change once the looper idles.
        app.config = config.copy(titleFont = config.textFont, colors = config.colors!!.copy(brand1 = Color.RED))
        ShadowLooper.idleMainLooper()
        assertSame(app.textTypeFace.value, titleView.typeface)
        assertEquals(Color.RED, ColorManager.brand1)
        assertEquals(Color.RED, input.boxStrokeColor)
    }

    @Test
    fun wrapWidthTextKeepsItsPadding() {
        // The left padding of 10 and right padding of 12 add up to the 22 checked below.
        val view = DefiniteTextViewWrapWidth(androidx.test.core.app.ApplicationProvider.getApplicationContext()).apply { text = "Hall A"; setPadding(10, 0, 12, 0) }
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The measured width is the text's own line width rounded up plus the padding, not the
        // 1000 px AT_MOST limit.
        assertEquals(ceil(view.layout.getLineWidth(0)).toInt() + 22, view.measuredWidth)
    }

    @Test
    fun singleClickListenerIgnoresADoubleTap() {
        val view = android.view.View(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnSingleClickListener { clicks++ }
        view.performClick()
        // The second tap comes straight after the first and is ignored.
        view.performClick()
        assertEquals(1, clicks)
        // After 600 ms of main-looper time a new tap counts again.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        view.performClick()
        assertEquals(2, clicks)
    }
}
