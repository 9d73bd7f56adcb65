package com.teldelor.demo.feature.list.schedule

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the ids of the users the schedule leaves out: none are known here, so it emits null once,
 * which lets the combined schedule flows go on.
 */
suspend fun consumeExcludedIds(collector: FlowCollector<List<Long>?>) {
    collector.emit(null)
}
