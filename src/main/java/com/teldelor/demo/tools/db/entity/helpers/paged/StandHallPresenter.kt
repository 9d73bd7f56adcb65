/*
 * Pairs a sector with its hall for display and gives stand lists one sort order: by hall title,
 * then by sector title, with null titles after named ones. TagPresenter pairs a chip title with
 * the object behind it.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel

/** A stand shown as its hall and sector. */
data class StandHallPresenter(val sector: SectorModel, val hall: HallModel) {
    companion object {
        val comparator: Comparator<StandHallPresenter> =
            compareBy<StandHallPresenter, String?>(nullsLast()) { it.hall.title }.thenBy(nullsLast()) { it.sector.title }
    }
}

/** A tag chip: its [title] and what the chip stands for. */
data class TagPresenter(val title: String?, val second: Any?)
