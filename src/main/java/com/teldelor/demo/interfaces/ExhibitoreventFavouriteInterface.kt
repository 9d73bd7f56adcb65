/*
 * Exposes only the favourite state, so list code can toggle any implementing event alike.
 */
package com.teldelor.demo.interfaces

import com.teldelor.demo.feature.list.core.FavoriteState

/** An exhibitor's event that the user can put in the schedule (its favourite). */
interface ExhibitoreventFavouriteInterface {
    val favoriteState: FavoriteState
}
