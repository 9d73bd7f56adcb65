/*
 * Lets list code draw an account's favourite toggle from these flags alone, whatever the account's
 * concrete type.
 */
package com.teldelor.demo.interfaces

import com.teldelor.demo.feature.list.core.FavoriteState

/** An account shown with a favourite toggle, and the roles that the toggle's look depends on. */
interface AccountFavouriteInterface {
    val isMember: Boolean
    val isSpeaker: Boolean
    val isModerator: Boolean
    val isPerson: Boolean
    val favoriteState: FavoriteState
}
