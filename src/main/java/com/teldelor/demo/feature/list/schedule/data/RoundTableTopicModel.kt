package com.teldelor.demo.feature.list.schedule.data

import com.teldelor.demo.tools.db.entity.common.roundtable.TopicEntity

/** A topic of a round table. */
data class RoundTableTopicModel(val entity: TopicEntity)
