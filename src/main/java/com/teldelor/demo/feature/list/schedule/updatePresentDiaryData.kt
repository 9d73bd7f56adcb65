/*
 * Publishes the combined diary data, then clears the full-update flag for later updates.
 */
package com.teldelor.demo.feature.list.schedule

suspend fun updatePresentDiaryData(vm: CalendarPagerViewModel, it: CalendarPagerViewModel.DataHelper) {
    vm._presentDiaryData.value = it
    vm.fullUpdateDiary = false
}
