package com.teldelor.demo.interfaces

/** An account that can be marked as a favourite, with its roles. */
interface AccountFavouriteInterface {
    val isMember: Boolean
    val isSpeaker: Boolean
    val isModerator: Boolean
    val isPerson: Boolean
}
