/*
 * Replaces the viewmodel's required list state with the given list, which may be null.
 */
package com.teldelor.demo.feature.list.schedule

import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel

suspend fun updateRequiredData(vm: CalendarPagerViewModel, it: List<CalendarPresentModel>?) {
    vm.requiredDataList.value = it
}
