/*
 * Base of profile view models. A subclass supplies a flow of its object, and startRequestData
 * collects that flow in viewModelScope into favoriteObject, calling onItemCollected after each
 * value. The repositories, the translate manager and the config all come from the AppDelegate
 * singleton when the model is built. startRequestData is meant to run once, right after
 * construction, and ProfileViewModelFactory does exactly that.
 */
package com.teldelor.demo.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view model of a profile of [T]: [favoriteObject] starts as [initial] and follows what
 * [requestObject] delivers once [startRequestData] runs.
 */
abstract class FavoriteProfileViewModel<T>(initial: T) : ViewModel() {
    /**
     * Holds initial until requestObject first emits, so the screen always has a value to draw.
     */
    val favoriteObject = MutableStateFlow(initial)
    protected val favouriteRepository: FavouriteRepository = FavouriteRepositoryImpl(AppDelegate.instance.updateRepository)
    protected val repository: DbRepository? = AppDelegate.instance.dbRepository
    protected val translateManager: TranslateManager = TranslateManager.getInstance()

    /** The translated label of an exhibitor's child companies. */
    protected val translateForChildCounter: AppString? get() = translateManager.translates.value[TranslateKeyEnum.ChildCompanySKey]

    /**
     * False both when there is no config and when its flag is unset.
     */
    fun isEnableGDPR(): Boolean = AppDelegate.instance.config?.isEnableGDPR == true

    open fun startRequestData() {
        requestObject().onEach {
            // The state flow is written before the hook runs, so onItemCollected already sees the
            // new value in favoriteObject.
            favoriteObject.value = it
            onItemCollected(it)
        }.launchIn(viewModelScope)
    }

    abstract fun requestObject(): Flow<T>

    open fun onItemCollected(item: T) {}

    open fun updateColors(timestamp: Long) {}
}
