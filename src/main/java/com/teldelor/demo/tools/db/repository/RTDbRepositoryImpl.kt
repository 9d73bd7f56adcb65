/*
 * Implements the repository by fetching the session DAO from the database on each call and passing
 * arguments through unchanged. Every query flow is deduplicated the same way, so collectors react
 * only to results that differ by equals.
 */
package com.teldelor.demo.tools.db.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.teldelor.demo.profile.roundtable.model.ScheduleRoundTableProfileModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model.RTTableModelContainer
import com.teldelor.demo.tools.db.AppDatabase

/**
 * Holds no state beyond the database and caches no DAO or query results, so every call builds a
 * fresh flow.
 */
class RTDbRepositoryImpl(private val db: AppDatabase) : RTDbRepository {

    override fun roundTableProfileFlowById(id: Long): Flow<ScheduleRoundTableProfileModel?> {
        // Each DAO result passes through distinctUntilChanged, so equal re-emissions are dropped.
        return db.rtSessionDAO().getRoundTableFlowById(id).distinctUntilChanged()
    }

    override fun roundTableTopicProfileFlowById(id: Long): Flow<TopicPagedDataModel?> {
        return db.rtSessionDAO().topicProfile(id).distinctUntilChanged()
    }

    override fun tablesForTopic(topic: Long, currentUserId: Long): Flow<List<RTTableModelContainer>> {
        // The user id goes to the DAO together with the topic id.
        return db.rtSessionDAO().topicTables(topic, currentUserId).distinctUntilChanged()
    }
}
