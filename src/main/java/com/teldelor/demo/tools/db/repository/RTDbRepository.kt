/*
 * Declares read-only access to round table data as flows keyed by numeric ids. It covers a
 * scheduled round table profile, a topic profile, and a topic's tables for a given user.
 */
package com.teldelor.demo.tools.db.repository

import kotlinx.coroutines.flow.Flow
import com.teldelor.demo.profile.roundtable.model.ScheduleRoundTableProfileModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model.RTTableModelContainer

interface RTDbRepository {
    fun roundTableProfileFlowById(id: Long): Flow<ScheduleRoundTableProfileModel?>
    /**
     * Both profile flows may emit null, while the tables flow always emits a list.
     */
    fun roundTableTopicProfileFlowById(id: Long): Flow<TopicPagedDataModel?>
    fun tablesForTopic(topic: Long, currentUserId: Long): Flow<List<RTTableModelContainer>>
}
