package com.teldelor.demo.feature.list.schedule.content.payload

import com.teldelor.demo.feature.list.schedule.content.presentmodel.RoundTablePresentModel
import com.teldelor.demo.feature.list.schedule.data.RoundTableTopicModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.interfaces.TagSession
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer

/** What a round-table row of My schedule shows; a null value leaves its views as they are. */
data class ScheduleRoundTablePayload(
    val title: String?,
    val timeContainer: SessionTimeContainer?,
    val backgroundColor: Int?,
    val logo: ScheduleSessionPayload.ImageInfo?,
    val location: SessionLocationContainer?,
    val category: RoundTablePresentModel.CategoryInfo?,
    val typeTitle: String?,
    val sponsors: List<SponsorLiteDbModel>?,
    val topicInfo: TopicInfo?,
    val tags: List<TagSession>?,
    val colors: ColorsConfig?,
) {
    /** The table's topics, and whether the user moderates it. */
    data class TopicInfo(val topics: List<RoundTableTopicModel>, val isModerator: Boolean)
}
