/*
 * Stores a new optional list, or null, in the viewmodel's optionalDataList state.
 */
package com.teldelor.demo.feature.list.schedule

import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel

suspend fun updateOptionalData(vm: CalendarPagerViewModel, it: List<CalendarPresentModel>?) {
    vm.optionalDataList.value = it
}
