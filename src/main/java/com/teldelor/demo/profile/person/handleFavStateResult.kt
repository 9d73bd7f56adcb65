/*
 * Handles a favourite-toggle result: errors are only logged, while a successful add with a known
 * title emits a one-shot favourite snackbar.
 */
package com.teldelor.demo.profile.person

import android.util.Log

import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.profile.person.model.SnackBarInfo
import com.teldelor.demo.tools.helper.FavouriteState

suspend fun PersonProfileContentViewModel.handleFavStateResult(
    favState: FavouriteState,
    title: String?
) { when (favState) {
    is FavouriteState.Error -> {
        val msg = "FavouriteState.Error:${favState.msg}"
        Log.wtf("PersonProfileContentViewModel", msg)
    }
    is FavouriteState.Success -> {
        // Removing a favourite, or having no title, shows nothing.
        if (favState.isFav && title != null) {
            _snackBarInfo.value = SingleEventInfo(SnackBarInfo.Favourite(title))
        }
    }
} }
