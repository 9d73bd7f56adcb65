/*
 * Supplies ExhibitorProfileViewModel to viewModels(); each create call builds a new model from the
 * AppDelegate's repositories and database.
 */
package com.teldelor.demo.profile.exhibitor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.limits.LimitManager
import com.teldelor.demo.tools.translate.TranslateManager
import kotlinx.coroutines.Dispatchers

/** Creates [ExhibitorProfileViewModel] with the app's repositories; its arguments come from the screen's arguments. */
object ExhibitorProfileViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val app = AppDelegate.instance
        // createSavedStateHandle turns the requesting fragment's arguments into the model's saved
        // state, and Dispatchers.IO is handed in as the model's background dispatcher.
        return ExhibitorProfileViewModel(
            extras.createSavedStateHandle(), app, LimitManager(app.dbRoom), FavouriteRepositoryImpl(app.updateRepository),
            app.dbRepository, TranslateManager.getInstance(), Dispatchers.IO
        ) as T
    }
}
