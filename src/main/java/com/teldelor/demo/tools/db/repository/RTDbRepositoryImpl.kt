package com.teldelor.demo.tools.db.repository

import Pa.h_2
import Pa.j_2
import com.teldelor.demo.profile.roundtable.model.ScheduleRoundTableProfileModel
import com.teldelor.demo.profile.roundtable.topiclist.TopicPagedDataModel
import com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model.RTTableModelContainer
import com.teldelor.demo.tools.db.AppDatabase

/**
 * All three lookups read through rtSessionDAO of the one AppDatabase passed in.
 */
class RTDbRepositoryImpl(private val db: AppDatabase) : RTDbRepository {

    override fun roundTableProfileFlowById(id: Long): h_2<ScheduleRoundTableProfileModel?> {
        // Each DAO result passes through j_2.v to produce the declared h_2 return type.
        return j_2.v(db.rtSessionDAO().getRoundTableFlowById(id))
    }

    override fun roundTableTopicProfileFlowById(id: Long): h_2<TopicPagedDataModel?> {
        return j_2.v(db.rtSessionDAO().topicProfile(id))
    }

    override fun tablesForTopic(topic: Long): h_2<List<RTTableModelContainer>> {
        return j_2.v(db.rtSessionDAO().topicTables(topic))
    }
}
