/*
 * Wraps one session list row for the list diff: identity from id and kind, content from the
 * payload's equality, and the payload itself as what a holder binds.
 */
package com.teldelor.demo.feature.list.sessions.model

import com.teldelor.demo.feature.list.core.EqualsInterface
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface

/**
 * A session or exhibitor event of a list: its id, kind, what its row shows, and the exhibitor
 * that runs it.
 */
data class SessionListItem(
    val id: Long,
    val presentType: SessionPresentType,
    val payload: SessionPayloadCommon,
    val exhibitorId: Long? = null,
) : EqualsInterface, AnalyticActionInfoInterface {
    override val analyticActionInfo get() = AnalyticActionInfo(ObjectType.ExEvent, id)
    /**
     * A session and an exhibitor event with the same id are two rows.
     */
    override fun isEqualItem(other: Any?) = other is SessionListItem && other.id == id && other.presentType == presentType
    override fun isEqualContent(other: EqualsInterface) = other is SessionListItem && other.payload == payload
    /**
     * Returns the whole payload whatever other is.
     */
    override fun payloadBy(other: EqualsInterface?): Any = payload
}
