/*
 * Holds one round-table session's display data for the schedule list and calendar, and compares
 * two such models so a list diff can tell whether a row is the same item, whether its content
 * changed, and which fields changed. isEqualItem matches rows by id, isEqualContent compares the
 * visible fields, and payloadBy then fills a payload with only the fields that differ. Sponsor,
 * topic and tag lists are compared regardless of order. topicInfo sorts the topics once per
 * instance; because it is declared in the body, data-class equals, hashCode and copy ignore it,
 * and each copy builds it again.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.list.schedule.content.layoutmanager.ScheduleItemInterface
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleRoundTablePayload
import com.teldelor.demo.feature.list.schedule.content.payload.ScheduleSessionPayload
import com.teldelor.demo.feature.list.schedule.data.RoundTableTopicModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.interfaces.TagSession
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.session.SessionLocationContainer
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.libraries.utils.extension.equalsIgnoreOrder
import java.time.ZonedDateTime

data class RoundTablePresentModel(
    val id: Long,
    val title: String,
    val timeContainer: SessionTimeContainer,
    val backgroundColor: Int,
    val logo: ScheduleSessionPayload.ImageInfo,
    val location: SessionLocationContainer?,
    val category: CategoryInfo?,
    val typeTitle: String?,
    val sponsors: List<SponsorLiteDbModel>,
    val topics: List<RoundTableTopicModel>,
    val tags: List<TagSession>,
    val colors: ColorsConfig,
    override val start: Int,
    override val end: Int,
    override val startTime: ZonedDateTime,
    override val endTime: ZonedDateTime,
    val isModerator: Boolean
) : CalendarPresentModel, ScheduleListPresentModel, ScheduleItemInterface {

    /**
     * Compared as a whole by data-class equality, so a change to either title or color counts as a
     * changed category.
     */
    data class CategoryInfo(
        val title: String,
        val color: Int
    )

    // Topics sorted by their title, together with the moderator flag
    private val topicInfo = ScheduleRoundTablePayload.TopicInfo(
        topics.sortedBy { it.entity.title },
        isModerator
    )

    /**
     * Leaves out id, which isEqualItem handles, and the start and end ints, but compares startTime
     * and endTime. Example: sponsors [A, B] against [B, A] still count as equal, so reordering
     * alone causes no rebind.
     */
    override fun isEqualContent(other: EqualsInterface): Boolean =
        this === other || (
                other is RoundTablePresentModel &&
                        startTime == other.startTime &&
                        endTime == other.endTime &&
                        title == other.title  &&
                        timeContainer == other.timeContainer  &&
                        backgroundColor == other.backgroundColor &&
                        logo == other.logo &&
                        location == other.location &&
                        category == other.category &&
                        typeTitle == other.typeTitle &&
                        sponsors.equalsIgnoreOrder(other.sponsors) &&
                        topics.equalsIgnoreOrder(other.topics) &&
                        tags.equalsIgnoreOrder(other.tags) &&
                        colors == other.colors &&
                        isModerator == other.isModerator
                )

    /**
     * Two rows are the same item when their ids match, even if every other field differs; the diff
     * then uses isEqualContent and payloadBy for the content.
     */
    override fun isEqualItem(other: Any?): Boolean {
        return this === other || (other is RoundTablePresentModel && id == other.id)
    }

    /**
     * Each field carries this model's value only when it differs from other's, and null when it is
     * unchanged.
     */
    override fun payloadBy(other: EqualsInterface?): ScheduleRoundTablePayload {
        // A null argument, or one of another type, falls through to the full payload in the else
        // branch.
        val other = other as? RoundTablePresentModel
        return if (other != null) {
            // typeTitle treats null and "" alike: null against "" gives null, while a change to
            // null sends "". Topic info is sent when the topics differ regardless of order, or
            // when only isModerator changed.
            ScheduleRoundTablePayload(
                if (title != other.title) title else null,
                if (timeContainer != other.timeContainer) timeContainer else null,
                if (backgroundColor != other.backgroundColor) backgroundColor else null,
                if (logo != other.logo) logo else null,
                if (location != other.location) location else null,
                if (category != other.category) category else null,
                if ((typeTitle ?: "") != (other.typeTitle ?: "")) typeTitle ?: "" else null,
                if (!sponsors.equalsIgnoreOrder(other.sponsors)) sponsors else null,
                if (!topicInfo.topics.equalsIgnoreOrder(other.topics) || topicInfo.isModerator != other.isModerator) topicInfo else null,
                if (!tags.equalsIgnoreOrder(other.tags)) tags else null,
                if (colors != other.colors) colors else null
            )
        } else {
            // Every field is filled, so the whole row binds from scratch; a null typeTitle is sent
            // as "".
            ScheduleRoundTablePayload(
                title,
                timeContainer,
                backgroundColor,
                logo,
                location,
                category,
                typeTitle ?: "",
                sponsors,
                topicInfo,
                tags,
                colors
            )
        }
    }
}
