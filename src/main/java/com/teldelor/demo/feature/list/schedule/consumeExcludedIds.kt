package com.teldelor.demo.feature.list.schedule

import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns at once, so anything collecting this never receives excluded ids.
 */
suspend fun consumeExcludedIds(collector: FlowCollector<List<Long>?>) {
    // Nothing is emitted here.
}
