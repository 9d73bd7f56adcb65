/*
 * Snackbar kinds for the person profile; the fragment shows one only for Favourite.
 */
package com.teldelor.demo.profile.person.model

/** A snackbar for the person profile: [Favourite] after [title] was added to the favourites. */
sealed class SnackBarInfo {
    data class Favourite(val title: String) : SnackBarInfo()
}
