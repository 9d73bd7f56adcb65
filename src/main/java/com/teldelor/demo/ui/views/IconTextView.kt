/*
 * Checkable icon view that shows one icon-font symbol when unchecked and another when checked,
 * coloured by a three-state colour list. The checked flag is exposed as a custom drawable state,
 * so the colour list picks the checked colour. setChecked swaps the text and refreshes that state
 * together. Colours and symbols come from XML attributes with string-resource fallbacks. The flag
 * survives save and restore through a Bundle that wraps the superclass state.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.teldelor.demo.R
import com.teldelor.libraries.utils.extension.getStringSafe

open class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Changed only through setChecked, which keeps this flag, the text and the drawable state in
     * step.
     */
    var isChecked: Boolean = false
        private set

    var checkedColor: Int = Color.BLACK
    var normalColor: Int = Color.BLACK
    var disabledColor: Int = Color.DKGRAY

    /**
     * Filled from attributes, falling back to star glyph strings from resources, then to an empty
     * string if that lookup gives null.
     */
    private var symbol: String = ""
    private var symbolSelected: String = ""

    init {
        // Enables the save and restore overrides below; the framework saves view state only for
        // views that have an id.
        isSaveEnabled = true

        context.obtainStyledAttributes(attrs, R.styleable.IconTextView, defStyleAttr, 0).let {
            checkedColor = it.getColor(R.styleable.IconTextView_checkedColor, Color.BLACK)
            normalColor = it.getColor(R.styleable.IconTextView_normalColor, Color.BLACK)
            disabledColor = it.getColor(R.styleable.IconTextView_disabledColor, Color.DKGRAY)
            symbol = it.getString(R.styleable.IconTextView_symbol) ?: context.getStringSafe(R.string.fa_star) ?: ""
            symbolSelected = it.getString(R.styleable.IconTextView_symbolSelected) ?: context.getStringSafe(R.string.fa_star_full) ?: ""
            // isChecked starts false, so a default of false changes nothing; true sets the checked
            // text here.
            setChecked(it.getBoolean(R.styleable.IconTextView_defaultChecked, false))
            it.recycle()
        }

        typeface = ResourcesCompat.getFont(context, R.font.fontawesome)
        super.setText(if (isChecked) symbolSelected else symbol)
        // The colour order (normal, checked, disabled) must match the order of the rows in states.
        super.setTextColor(ColorStateList(states, intArrayOf(normalColor, checkedColor, disabledColor)))
        paintFlags = paintFlags or Paint.SUBPIXEL_TEXT_FLAG
    }

    /**
     * When checked, it asks super for one extra free slot, which mergeDrawableStates fills with
     * the custom attribute so that the second row of states matches.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isChecked) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, StateChecked)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * Only a Bundle is unpacked; any other state goes to super unchanged. From API 33 the typed
     * getParcelable is used, before that the untyped one.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        if (state is Bundle) {
            setChecked(state.getBoolean("checked", false))
            superState = if (Build.VERSION.SDK_INT >= 33) {
                state.getParcelable("superState", Parcelable::class.java)
            } else {
                state.getParcelable("superState")
            }
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * The keys "checked" and "superState" must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putBoolean("checked", isChecked)
        bundle.putParcelable("superState", super.onSaveInstanceState())
        return bundle
    }

    /**
     * An unchanged value returns early, so repeated calls skip the text and state refresh.
     */
    fun setChecked(value: Boolean) {
        if (isChecked != value) {
            isChecked = value
            refreshDrawableState()
            text = if (isChecked) symbolSelected else symbol
        }
    }

    /**
     * A null disabled keeps the current disabled colour; for example, calling with only two
     * colours replaces the normal and checked colours and keeps the previous disabled one.
     */
    fun setStarSelectedColors(selected: Int, normal: Int, disabled: Int? = null) {
        checkedColor = selected
        normalColor = normal
        if (disabled != null) disabledColor = disabled
        setTextColor(ColorStateList(states, intArrayOf(normalColor, checkedColor, disabledColor)))
    }

    @Keep
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    @Keep
    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
    }

    @Keep
    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
    }

    companion object {
        /**
         * Rows are tried in order and the first match wins: enabled and unchecked, enabled and
         * checked, then disabled. A negative id means that attribute must be absent.
         */
        private val states = arrayOf(
            intArrayOf(
                android.R.attr.state_enabled,
                -R.attr.field_list_cell_rated_visual_key
            ),  // not selected
            intArrayOf(
                android.R.attr.state_enabled,
                R.attr.field_list_cell_rated_visual_key
            ),  // selected
            intArrayOf(-android.R.attr.state_enabled)
        )

        /**
         * The only extra state that onCreateDrawableState adds, and only while checked.
         */
        private val StateChecked = intArrayOf(
            R.attr.field_list_cell_rated_visual_key
        )
    }
}
