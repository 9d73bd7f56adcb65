/*
 * Keeps the event's colours as one ColorsConfig shared by the whole process. Every colour getter
 * reads whichever config is current, so a value read after update is always the new one. update
 * replaces the config only when an unequal one arrives. It then publishes the new brand1 on a
 * StateFlow and stamps timeSignature with the wall-clock time, which is what observers watch. The
 * properties and get functions give Kotlin and Java callers the same values, and the numbered
 * colour getters are aliases of the named ones.
 */
package com.teldelor.demo.tools

import androidx.core.graphics.ColorUtils
import com.teldelor.demo.models.config.ColorsConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The event's brand colours for the screens. The launch palette [color1]..[color5] is the same
 * five colours in order: brand1, brand2, onBrand1, textPrimary, textSecondary.
 */
object ColorManager {

    /**
     * Starts at the ColorsConfig defaults, so getters return default colours before the first
     * update and after update(null).
     */
    private var colors = ColorsConfig()
    /**
     * Only ever set from colors.brand1, an Int, so despite its nullable type it never holds null.
     */
    private val brand1Flow = MutableStateFlow<Int?>(colors.brand1)

    /** The time of the last change of colours, for screens that repaint on it. */
    val timeSignature = MutableStateFlow(0L)

    /**
     * A null config counts as the defaults, so update(null) after a custom palette restores the
     * defaults and signals a change.
     */
    fun update(config: ColorsConfig?) {
        val next = config ?: ColorsConfig()
        // Uses ColorsConfig's equals; an equal config returns here without touching either flow,
        // so repeating the same update causes no repaint.
        if (next == colors) return
        colors = next
        // colors is assigned before either flow changes, so a collector woken by a flow reads the
        // new palette through the getters.
        brand1Flow.value = next.brand1
        // StateFlow emits only when the value changes, so two updates in the same millisecond
        // leave timeSignature unchanged and the second emits nothing on it; brand1Flow still emits
        // if brand1 differs.
        timeSignature.value = System.currentTimeMillis()
    }

    /**
     * The property's getter would compile to getBrand1 and clash with the function below, so
     * JvmName renames it to brand1() on the JVM and both can exist; textPrimary and textSecondary
     * do the same.
     */
    val brand1: Int @JvmName("brand1") get() = colors.brand1
    fun getBrand1(): Int = brand1
    fun getBrand1StateFlow(): StateFlow<Int?> = brand1Flow
    val brand2: Int get() = colors.brand2
    val onBrand1: Int get() = colors.onBrand1
    val textPrimary: Int @JvmName("textPrimary") get() = colors.textPrimary
    fun getTextPrimary(): Int = textPrimary
    val textSecondary: Int @JvmName("textSecondary") get() = colors.textSecondary
    fun getTextSecondary(): Int = textSecondary

    /**
     * Each reads through the named getter, so it follows update like the rest.
     */
    val color1: Int get() = brand1
    val color3: Int get() = onBrand1
    val color4: Int get() = textPrimary
    val color5: Int get() = textSecondary

    /** True for colours that need light text on them. */
    fun isColorDark(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
