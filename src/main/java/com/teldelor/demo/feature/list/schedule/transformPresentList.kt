/*
 * Does the same work as loadPresentList. It maps the raw schedule list to present models on
 * Dispatchers.Default with the given config, colours, excluded ids and child-companies label, then
 * emits the result once. A null raw list returns early and emits nothing.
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

suspend fun transformPresentList(
    vm: CalendarPagerViewModel,
    collector: FlowCollector<List<CalendarPresentModel>?>,
    rawList: List<ScheduleSourceModel>?,
    config: CalendarPagerViewModel.AppConfig,
    usersExcludedIds: List<Long>?,
    colors: ColorsConfig?,
    translate: Map<TranslateKeyEnum, AppString?>
) {
    val rawList = rawList ?: return
    val labelChildCompanies = translate[TranslateKeyEnum.ChildCompanySKey]

    withContext(Dispatchers.Default) {
        // The user id comes from the viewmodel, while currency and the GDPR flag come from the app
        // delegate's config, with GDPR falling back to false.
        CalendarTransformationHelper.transformToPresentList(
            rawListData = rawList,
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
        // This runs after the switch back from Default, so the collector sees the value in the
        // caller's context.
        collector.emit(it)
    }
}
