/*
 * Merges the schedule's raw, optional and required lists into one DataHelper, adding a scroll
 * position only when a pending scroll is flagged and the user is logged in.
 */
package com.teldelor.demo.feature.list.schedule

import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel

suspend fun combineDataHelper(vm: CalendarPagerViewModel, rawData: List<CalendarPresentModel>, optionalData: List<CalendarPresentModel>?, requiredData: List<CalendarPresentModel>, userLoggedIn: Boolean): CalendarPagerViewModel.DataHelper {
    val calculatedPosition = if (vm.pendingScrollTimeDiary == true && userLoggedIn) {
        // The flag is cleared first, so the scroll position is computed once and later calls give
        // null.
        vm.pendingScrollTimeDiary = false

        CalendarTransformationHelper.calculatePendingScrollPosition(
            timedList = rawData,
            headerTimeList  = optionalData?: emptyList(),
            headerSessionList = requiredData
        )
    } else {
        null
    }

    val list = optionalData?.let { optionalData ->
        val headerData = vm.sortByStartAddHeaders(headerList = optionalData)
        // Order: raw items, then the optional items as returned by sortByStartAddHeaders, then
        // required items.
        rawData + headerData+ requiredData
    } ?: run {
        rawData + requiredData
    }

    val isFullUpdate = vm.fullUpdateDiary
    return CalendarPagerViewModel.DataHelper(
        data = list,
        isFullUpdate = isFullUpdate,
        scrollPosition = calculatedPosition,
    )
}
