package com.teldelor.demo.tools.db.repository

import Pa.h_2
import com.teldelor.demo.profile.roundtable.model.ScheduleRoundTableProfileModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model.RTTableModelContainer

/**
 * Round-table lookups by id. The two profile results can be null, while tablesForTopic returns a
 * non-null list type.
 */
interface RTDbRepository {
    fun roundTableProfileFlowById(id: Long): h_2<ScheduleRoundTableProfileModel?>
    fun roundTableTopicProfileFlowById(id: Long): h_2<TopicPagedDataModel?>
    fun tablesForTopic(topic: Long): h_2<List<RTTableModelContainer>>
}
