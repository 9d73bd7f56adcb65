/*
 * Success carries the favourite flag now stored; Error carries a message that may be null.
 */
package com.teldelor.demo.tools.helper

/** The result of a favourite change: the state now stored, or why it failed. */
sealed class FavouriteState {
    data class Error(val msg: String?) : FavouriteState()
    data class Success(val isFav: Boolean) : FavouriteState()
}
