/*
 * Answers, off the main thread, whether the user may send one more chat message or ask for a
 * meeting, and hands the answer to a callback on the main thread. Both checks go through the
 * private answer helper, which runs a suspend check on the manager's scope and switches to
 * Dispatchers.Main only for the callback. The message check weighs the category's total and daily
 * limits against the account's sent messages; the meeting check only asks whether one of the
 * account's own categories hides meetings.
 */
package com.teldelor.demo.tools.limits

import com.teldelor.demo.tools.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.ZoneId

/** Whether the user may write one more message; [limit] is the limit that was reached. */
sealed class MessageLimitState {
    object Allowed : MessageLimitState()
    data class LimitReached(val limit: Int, val perDay: Boolean) : MessageLimitState()
}

/** Whether the user may ask for a meeting; Loading until it is known. */
sealed class MeetingLimitState {
    object Loading : MeetingLimitState()
    object Allowed : MeetingLimitState()
    /** The user's category has no meetings. */
    object Disabled : MeetingLimitState()
}

enum class MeetingLimitTypeChecking { MeetingRequest }

/**
 * The user's limits, read from the stored event data: the chat limits of the account's own visitor
 * category against the messages it sent (in total and today, message times in milliseconds), and the
 * category's meeting switch. The answer comes on the main thread.
 */
class LimitManager(
    private val db: AppDatabase,
    private val zone: () -> ZoneId = ZoneId::systemDefault,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    fun checkMessagesLimits(accountId: Long, callback: (MessageLimitState) -> Unit) = answer(callback) {
        val limits = db.categoryVisitorDAO().getChatLimits(accountId)
        val sent = db.userMessageDAO().messagesForAccount(accountId.toString()).first()
        // Midnight today in zone(), as epoch milliseconds.
        val dayStart = LocalDate.now(zone()).atStartOfDay(zone()).toInstant().toEpochMilli()
        val total = limits?.chat_limitation_total
        val perDay = limits?.chat_limitation_per_day
        when {
            // The total is checked first: with total 50 and 50 sent, the answer is
            // LimitReached(50, false) whatever today's count. A null limit skips its check.
            total != null && sent.size >= total -> MessageLimitState.LimitReached(total, false)
            // A message with no time counts as 0, so it is never one of today's.
            perDay != null && sent.count { (it.time ?: 0) >= dayStart } >= perDay -> MessageLimitState.LimitReached(perDay, true)
            else -> MessageLimitState.Allowed
        }
    }

    fun checkMeetingsLimits(accountId: Long, type: MeetingLimitTypeChecking, callback: (MeetingLimitState) -> Unit) = answer(callback) {
        val own = db.relationAccountCategoryOwnDAO().getAll().first().filter { it.account == accountId }.map { it.category }
        // One own category with hideMeetings disables meetings; an account with no own categories
        // is Allowed.
        val hidden = db.categoryVisitorDAO().getAll().first().any { it.id in own && it.hideMeetings }
        if (hidden) MeetingLimitState.Disabled else MeetingLimitState.Allowed
    }

    private fun <T> answer(callback: (T) -> Unit, check: suspend () -> T) {
        scope.launch {
            val state = check()
            // The callback runs only after check returns, and only on the main thread.
            withContext(Dispatchers.Main) { callback(state) }
        }
    }
}
