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
    val sectorBg = if (ColorManager.isColorDark(sectorTextColor)) sectorBackgroundLightColor else sectorBackgroundDarkColor
    standGroups.forEach { stand ->
        container.addView(LinearLayout(layoutInflater.context).apply {
            listOf(stand.hall.title to true, stand.sector.title to false).filterNot { it.first.isNullOrBlank() }.forEach { (title, hall) ->
                addView(chipText(layoutInflater, title).apply {
                    setTextColor(if (hall) hallTextColor else sectorTextColor)
                    setBackgroundColor(if (hall) hallBackgroundColor else sectorBg)
                })
            }
            setOnSingleClickListener { onElementSelect(stand.hall, stand.sector) }
        })
    }
}

/** Fills [container] with a label per tag. */
fun inflateTagPresenter(container: ViewGroup, layoutInflater: LayoutInflater, tags: List<TagPresenter>, textColor: Int, backgroundColor: Int) {
    container.removeAllViews()
    tags.forEach { tag ->
        container.addView(chipText(layoutInflater, tag.title).apply { setTextColor(textColor); setBackgroundColor(backgroundColor) })
    }
}

private fun chipText(inflater: LayoutInflater, value: String?) = TextView(inflater.context).apply {
    text = value
    setPadding(4.dpToPx)
    layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply { marginEnd = 4.dpToPx }
}

/** Colours the stand chips of [wrapper] as [inflateStandHallPresenter] does. */
fun updateStandsColors(wrapper: ViewGroup, hallColor: Int, hallBgColor: Int, sectorColor: Int, sectorBgLightColor: Int, sectorBgDarkColor: Int) {
    val sectorBg = if (ColorManager.isColorDark(sectorColor)) sectorBgLightColor else sectorBgDarkColor
    wrapper.children.forEach { chip ->
        (chip as? ViewGroup)?.children?.forEachIndexed { index, text ->
            val hall = index == 0 && chip.childCount > 1
            (text as? TextView)?.setTextColor(if (hall) hallColor else sectorColor)
            text.setBackgroundColor(if (hall) hallBgColor else sectorBg)
        }
    }
}

/** Colours the tag labels of [wrapper]. */
fun updateExhibitorTagsColors(wrapper: ViewGroup, textColor: Int) {
    wrapper.children.forEach { (it as? TextView)?.setTextColor(textColor) }
}
