/*
 * Keeps a TextInputLayout's font and colours in line with app-wide values while its lifecycle
 * owner is at least STARTED. Each start collects the text typeface flow and applies the current
 * brand colour to the box stroke and hint through updateStateList. It then follows the brand
 * colour flow for later changes. The helper text colour is chosen once per start from whether the
 * view is enabled. With no lifecycle owner for the context, or in edit mode, none of this is
 * applied.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.ColorManager
import com.teldelor.libraries.utils.extension.getLifecycleOwner
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DefiniteTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {


    /**
     * Last brand colour applied through updateStateList; flow values are compared against it so
     * the same colour is not applied twice.
     */
    private var brand1: Int = 0

    init {
        if (!isInEditMode) {
            getLifecycleOwner(context)?.let { lifecycleOwner ->
                lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                        // This collector runs in the repeat block's scope and is cancelled when
                        // the owner drops below STARTED; null typefaces are ignored.
                        AppDelegate.getInstance().textTypeFace
                            .onEach { typeface -> typeface?.let { setTypeface(it) } }
                            .launchIn(this)

                        // The current brand colour is applied at once, before the flow emits, so
                        // the stroke and hint are coloured on every start.
                        brand1 = ColorManager.getBrand1()
                        updateStateList(brand1)

                        ColorManager.getBrand1StateFlow()
                            .onEach {
                                // Null and unchanged values are skipped. For example, if the flow
                                // first emits the colour already stored in brand1, nothing
                                // happens; a different colour is applied and then stored.
                                if (it != null && brand1 != it) {
                                    updateStateList(it)
                                    brand1 = it
                                }
                            }
                            .launchIn(this)

                        // All six state sets map to one colour, so the helper text colour does not
                        // vary with state.
                        val stateList = arrayOf(
                            intArrayOf(android.R.attr.state_active),
                            intArrayOf(android.R.attr.state_focused),
                            intArrayOf(-android.R.attr.state_focused),
                            intArrayOf(android.R.attr.state_hovered),
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)
                        )

                        // isEnabled is read once per start, so enabling or disabling the view
                        // later does not switch the helper colour until the owner starts again.
                        val color = if(isEnabled) ColorManager.getTextPrimary() else ColorManager.getTextSecondary()
                        val colorStateList = intArrayOf(
                            color,
                            color,
                            color,
                            color,
                            color,
                            color
                        )

                        this@DefiniteTextInputLayout.setHelperTextColor(ColorStateList(stateList, colorStateList))
                    }
                }
            }
        }
    }

    /**
     * The box stroke and the hint share one list, and every state maps to the brand colour.
     */
    private fun updateStateList(color: Int) {
        // ColorStateList uses the first matching state set, but every entry has the same colour,
        // so the order does not change the result.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_active),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            color,
            color,
            color,
            color,
            color,
            color
        )

        val colorList = ColorStateList(states, colors)
        // Called both at start and from the brand colour collector, so each brand change rebuilds
        // the list.
        this@DefiniteTextInputLayout.setBoxStrokeColorStateList(colorList)
        this@DefiniteTextInputLayout.setHintTextColor(colorList)
    }
}
