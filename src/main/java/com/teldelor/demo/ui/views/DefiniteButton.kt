/*
 * Sets a MaterialButton's font from its contentType attribute. The attribute is read once in the
 * constructor. When a lifecycle owner is found for the context, the font is reapplied each time
 * that owner reaches STARTED: values 0 and 1 follow live typeface flows from AppDelegate, and 2
 * and 3 set fixed fonts from FontManager. Without an owner, the current text typeface is set once.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.ui.FontManager
import com.teldelor.libraries.utils.extension.getLifecycleOwner
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DefiniteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Chosen font source, read once in init; any value outside 0 to 3 leaves the font unchanged
     * while an owner exists.
     */
    private var contentType: Int = 0

    init {
        // In edit mode (layout preview) no attributes are read and no fonts are loaded, so the
        // button keeps its default font.
        if (!isInEditMode) {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.DefiniteButton, defStyleAttr, 0)
            // An absent attribute falls back to the integer resource
            // styledTextView_default_contentTypeValue.
            contentType = styledAttrs.getInteger(R.styleable.DefiniteButton_contentType, styledAttrs.resources.getInteger(R.integer.styledTextView_default_contentTypeValue))
            // Recycle only after the value has been read, since the TypedArray must not be used
            // afterwards.
            styledAttrs.recycle()
            getLifecycleOwner(context)?.let { owner ->
                owner.lifecycleScope.launch {
                    // The block restarts on every move to STARTED and is cancelled below it, so
                    // flow collection pauses while stopped and fonts 2 and 3 are set again on each
                    // restart.
                    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // 0 and 1 follow the app's title/text fonts, 2 and 3 use the standard fonts
                        when (contentType) {
                            // launchIn(this) binds the collector to the repeat block's scope; a
                            // null typeface from the flow is skipped, so the previous font stays.
                            0 -> AppDelegate.getInstance().titleTypeFace
                                .onEach { typeface -> typeface?.let { setTypeface(it) } }
                                .launchIn(this)
                            1 -> AppDelegate.getInstance().textTypeFace
                                .onEach { typeface -> typeface?.let { setTypeface(it) } }
                                .launchIn(this)
                            2 -> setTypeface(FontManager.getStandardTitleTypeFace())
                            3 -> setTypeface(FontManager.getStandardTextTypeFace())
                        }
                    }
                }
            } ?: this.setTypeface(AppDelegate.getInstance().textTypeFace.value)
        }
    }
}
