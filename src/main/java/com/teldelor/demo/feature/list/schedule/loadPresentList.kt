/*
 * Maps schedule source items to present models on Dispatchers.Default and emits the result once to
 * the collector. The mapping uses the app config, colours, excluded user ids, the translated
 * child-companies label, and the viewmodel's user and delegate settings. A null item list ends the
 * call with nothing emitted.
 */
package com.teldelor.demo.feature.list.schedule

import com.teldelor.demo.feature.list.schedule.content.presentmodel.CalendarPresentModel
import com.teldelor.demo.feature.list.schedule.data.ScheduleSourceModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun loadPresentList(
    vm: CalendarPagerViewModel,
    collector: FlowCollector<List<CalendarPresentModel>?>,
    items: List<ScheduleSourceModel>?,
    config: CalendarPagerViewModel.AppConfig,
    usersExcludedIds: List<Long>?,
    colors: ColorsConfig?,
    translate: Map<TranslateKeyEnum, AppString?>
) {
    val items = items ?: run {
        return
    }

    val labelChildCompanies = translate[TranslateKeyEnum.ChildCompanySKey]

    // The transformation runs on Dispatchers.Default, and the emit below runs after withContext
    // returns, back in the caller's context.
    withContext(Dispatchers.Default) {
        // With no app delegate config, currency is null and GDPR counts as off.
        CalendarTransformationHelper.transformToPresentList(
            rawListData = items,
            userPermissions = config.userPermissions,
            usersExcludedIds = usersExcludedIds,
            colors = colors,
            userId = vm.userId,
            labelChildCompanies = labelChildCompanies,
            assetBucket = config.imageBucket,
            showPlaceholders = config.showPlaceholder,
            showLocalTime = config.showLocalTime,
            currency = vm.appDelegate.config?.currency,
            isEnableGDPR = vm.appDelegate.config?.isEnableGDPR ?: false
        )
    }.let {
        collector.emit(it)
    }
}
