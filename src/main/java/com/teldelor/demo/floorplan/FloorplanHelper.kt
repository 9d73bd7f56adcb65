/*
 * Builds one intent for the plan screen from whatever location the caller has and starts it; no
 * state is kept, so any screen may pass nulls for the parts it lacks.
 */
package com.teldelor.demo.floorplan

import android.app.Activity
import android.content.Intent
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel

/** Opens the event's floor plan at a stand. */
object FloorplanHelper {

    /**
     * Starts the plan screen on the event's plan, selecting the stand (sector) when one is given,
     * else the booth, else the hall.
     */
    fun openFloorPlan(activity: Activity?, config: Config?, boothId: Long?, hall: HallModel?, sector: SectorModel?) {
        activity ?: return
        // The first non-null wins: with sector null, booth 42 and a hall, the screen gets "42";
        // all three null put a null extra.
        activity.startActivity(Intent(activity, FloorPlanActivity::class.java)
            .putExtra(FloorPlanActivity.URL, config?.floorPlanUrl)
            .putExtra(FloorPlanActivity.BOOTH, sector?.title ?: boothId?.toString() ?: hall?.title))
    }
}
