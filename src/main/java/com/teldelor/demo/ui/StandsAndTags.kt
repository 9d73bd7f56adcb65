/*
 * Builds and colours chip rows for stands and tags. The inflate functions clear the container, add
 * plain TextViews with 4 dp padding and then call the matching update function, which can also be
 * called alone to recolour chips already built.
 */
package com.teldelor.demo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.setPadding
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.libraries.utils.extension.dpToPx

/**
 * Fills [container] with one chip per stand: the hall in the hall colours, then the stand on a light
 * background when its text is dark, else a dark one. A tap on a chip reports its hall and stand.
 */
fun inflateStandHallPresenter(
    container: ViewGroup, layoutInflater: LayoutInflater, standGroups: List<StandHallPresenter>,
    hallTextColor: Int, hallBackgroundColor: Int, sectorTextColor: Int, sectorBackgroundLightColor: Int, sectorBackgroundDarkColor: Int,
    onElementSelect: (HallModel, SectorModel) -> Unit,
) {
    container.removeAllViews()
    standGroups.forEach { stand ->
        container.addView(LinearLayout(layoutInflater.context).apply {
            // Blank titles are skipped, so a chip may hold one text or none.
            listOf(stand.hall.title, stand.sector.title).filterNot { it.isNullOrBlank() }.forEach { addView(context.chipText(it)) }
            setOnSingleClickListener { onElementSelect(stand.hall, stand.sector) }
            // -2 is WRAP_CONTENT for both width and height.
            layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply { marginEnd = 4.dpToPx }
        })
    }
    updateStandsColors(container, hallTextColor, hallBackgroundColor, sectorTextColor, sectorBackgroundLightColor, sectorBackgroundDarkColor)
}

/** Colours the stand chips of [wrapper] as [inflateStandHallPresenter] does. */
fun updateStandsColors(wrapper: ViewGroup, hallColor: Int, hallBgColor: Int, sectorColor: Int, sectorBgLightColor: Int, sectorBgDarkColor: Int) {
    // Chosen by the sector text colour: dark text gets the light background, light text the dark
    // one.
    val sectorBg = if (ColorManager.isColorDark(sectorColor)) sectorBgLightColor else sectorBgDarkColor
    // Children that are not groups of TextViews are left as they are.
    wrapper.children.forEach { chip ->
        (chip as? ViewGroup)?.children?.forEachIndexed { index, text ->
            (text as? TextView)?.run {
                // The hall colours go only to the first of two texts; a chip with a single text,
                // hall or stand, takes the sector colours.
                val hall = index == 0 && chip.childCount > 1
                setTextColor(if (hall) hallColor else sectorColor)
                setBackgroundColor(if (hall) hallBgColor else sectorBg)
            }
        }
    }
}

/** Fills [container] with a label per tag. */
fun inflateTagPresenter(container: ViewGroup, layoutInflater: LayoutInflater, tags: List<TagPresenter>, textColor: Int, backgroundColor: Int) {
    container.removeAllViews()
    tags.forEach { tag ->
        container.addView(layoutInflater.context.chipText(tag.title).apply {
            setBackgroundColor(backgroundColor)
            // A tag's background is set only here; the update function changes just the text
            // colour.
            layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply { marginEnd = 4.dpToPx }
        })
    }
    updateExhibitorTagsColors(container, textColor)
}

/** Colours the tag labels of [wrapper]. */
fun updateExhibitorTagsColors(wrapper: ViewGroup, textColor: Int) {
    wrapper.children.forEach { (it as? TextView)?.setTextColor(textColor) }
}

/**
 * The text view both chip kinds use, with 4 dp padding on every side.
 */
private fun android.content.Context.chipText(value: String?) = TextView(this).apply {
    text = value
    setPadding(4.dpToPx)
}
