/*
 * Position-based taps from a session card; SessionsPagedViewAdapter implements them and maps each
 * position back to its item.
 */
package com.teldelor.demo.feature.list.sessions.adapter

import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel

/** The actions of a session's card at [position]: put it in the basket, join it. */
interface SessionActionOnClickListener {
    fun onAddToBasket(position: Int)
    fun onGoToMeeting(position: Int)
}

/** The card's actions, and a tap on one of its sponsors. */
interface SessionMemberWithActionOnClickListener : SessionActionOnClickListener {
    /**
     * Takes the sponsor itself, not a position.
     */
    fun onSponsorSelect(sponsor: SponsorLiteDbModel)
}
