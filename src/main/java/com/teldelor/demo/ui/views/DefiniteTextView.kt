/*
 * Text view that picks its typeface from a font style attribute and, while its lifecycle owner is
 * started, keeps it in step with the app-wide title or text typeface. The constructor reads the
 * attribute. If the context yields a lifecycle owner, it then launches a coroutine that reapplies
 * the choice each time the owner reaches STARTED. Without an owner, it sets the current text
 * typeface once, whatever the attribute says.
 */
package com.teldelor.demo.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.ui.FontManager
import com.teldelor.libraries.utils.extension.getLifecycleOwner
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class DefiniteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var contentType: Int = 0

    init {
        // Layout editor previews skip attribute reading and coroutine setup, so they keep the
        // default typeface.
        if (!isInEditMode) {
            val styledAttrs =
                    context.obtainStyledAttributes(attrs, R.styleable.DefiniteTextView, defStyleAttr, 0)
            // When an owner exists, any value outside 0 to 3 matches no branch below, so the view
            // keeps the typeface it got from XML or its style.
            contentType = styledAttrs.getInteger(R.styleable.DefiniteTextView_definite_font_style, styledAttrs.resources.getInteger(R.integer.undefined_integer))
            styledAttrs.recycle()

            context.getLifecycleOwner()?.let { lifecycleOwner ->
                lifecycleOwner.lifecycleScope.launch {
                    // Collections launched into this scope are cancelled when the owner drops
                    // below STARTED and restarted when it returns, so no typeface updates arrive
                    // while stopped.
                    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // 0 and 1 follow the app's title/text font, 2 and 3 use the fixed standard fonts
                        when (contentType) {
                            // Null emissions are skipped, leaving the last applied typeface in
                            // place.
                            0 -> AppDelegate.getInstance().titleTypeFace
                                .onEach { tf -> tf?.let { setTypeface(it) } }
                                .launchIn(this)

                            1 -> AppDelegate.getInstance().textTypeFace
                                .onEach { tf -> tf?.let { setTypeface(it) } }
                                .launchIn(this)

                            2 -> setTypeface(FontManager.standardTitleTypeFace)
                            3 -> setTypeface(FontManager.standardTextTypeFace)
                        }
                    }
                }
            } ?: run { typeface = AppDelegate.getInstance().textTypeFace.value }

        }
    }
}
