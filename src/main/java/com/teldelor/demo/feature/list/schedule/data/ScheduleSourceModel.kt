/*
 * Wraps each raw kind of schedule item with the accounts it shows. Code that turns a day's items
 * into rows can then branch with one when over the five sealed cases, and the compiler checks that
 * such a when expression covers them all.
 */
package com.teldelor.demo.feature.list.schedule.data

import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.helpers.MeetingDbModel

/** A raw item of a schedule day as the database gives it, with the accounts it shows. */
sealed class ScheduleSourceModel {
    /** A session or an exhibitor's event ([exhibitor]); [isSpeakerModerator] when the user speaks at or moderates it. */
    data class Session(val session: ScheduleSessionModel, val isSpeakerModerator: Boolean, val exhibitor: AccountEntity? = null) : ScheduleSourceModel()
    /** A confirmed meeting; [accounts] holds its hosts and guests. */
    data class Meeting(val meeting: MeetingDbModel, val accounts: List<AccountEntity>) : ScheduleSourceModel()
    data class RoundTable(val table: ScheduleRoundTableModel) : ScheduleSourceModel()
    data class Blocked(val blocked: ScheduleBlockedModel, val creator: AccountEntity?) : ScheduleSourceModel()
    /** A speed-networking session: one row per meeting partner. */
    data class SpeedNetworking(val rows: List<ScheduleSNSModel>) : ScheduleSourceModel()
}
