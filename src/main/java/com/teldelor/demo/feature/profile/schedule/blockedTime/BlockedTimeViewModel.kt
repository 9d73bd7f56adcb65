/*
 * Keeps a blocked-time profile and a translated company label together in one state flow for its
 * screen. The factory takes the profile from the launching Intent as the seed. Init then combines
 * the database flow for that id, or the seed alone when no database is given, with the translation
 * map. On each emission it applies display settings from the app config before publishing.
 * changeFavourite passes an account to the favourite repository without a callback.
 */
package com.teldelor.demo.feature.profile.schedule.blockedTime

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.profile.schedule.model.ScheduleBlockedTimeProfileModel
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class BlockedTimeViewModel(
    initBlockedProfile: ScheduleBlockedTimeProfileModel,
    val appDelegate: AppDelegate,
    private val dbRepository: DbRepository?,
    private val repository: RepositoryUpdate?
) : ViewModel() {

    companion object {
        private const val TAG = "BlockedTimeViewModel"
    }

    /**
     * Each access builds a new FavouriteRepositoryImpl over the current repository, so no instance
     * is kept between calls.
     */
    private val favouriteRepository: FavouriteRepository
        get() = FavouriteRepositoryImpl(repository)

    /**
     * Starts from the seed profile with no label; the label only appears after the first combined
     * emission.
     */
    private val _blockedProfile =
        MutableStateFlow<Pair<ScheduleBlockedTimeProfileModel, AppString?>>(initBlockedProfile to null)
    val blockedProfile: StateFlow<Pair<ScheduleBlockedTimeProfileModel, AppString?>> = _blockedProfile.asStateFlow()

    private val translateManager = TranslateManager.getInstance()

    init {
        viewModelScope.launch {
            // combine waits until both sources have emitted once, then re-runs on each new value
            // from either, so a translation update republishes the latest profile.
            combine(
                dbRepository?.blockedTimeFlowById(initBlockedProfile.id)
                    ?: flowOf(initBlockedProfile),
                translateManager.translates
            ) { onlineModel, translatesMap ->
                val translateCompany = translatesMap[TranslateKeyEnum.ChildCompanySKey]
                // A null profile from the database is skipped and leaves the last published value
                // in place.
                onlineModel?.apply {
                    createdByAccount?.imageBucket = appDelegate.config?.imageBucket ?: ""
                    createdByAccount?.showPlaceholder =
                        appDelegate.config?.showImagePlaceholders ?: false
                    // Local time display is set only here, not in the factory, and defaults to
                    // shown when the config is missing.
                    timeContainer = timeContainer.copy(showLocalTime = appDelegate.config?.showLocalTime ?: true)
                    // The lambda's result is discarded by launchIn, so this assignment is the only
                    // way an emission reaches observers.
                    _blockedProfile.value = Pair(onlineModel, translateCompany)
                }
            }.launchIn(this)
        }
    }

    fun changeFavourite(account: Account) {
        favouriteRepository.changeFavourite(account,
            callback = null
        )
    }

    class ViewModelFactory(
        private val intent: Intent,
        private val appDelegate: AppDelegate,
        private val dbRepository: DbRepository?,
        private val repository: RepositoryUpdate?
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BlockedTimeViewModel::class.java)) {
                // From API 33 the typed getParcelableExtra is used; older versions read an untyped
                // extra and cast it, so a missing extra or one of another type both end in the
                // exception below.
                val scheduleBlockedTimeProfileModel =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            BlockedTimeProfileActivity.TAG_BLOCKED_TIME_PROFILE,
                            ScheduleBlockedTimeProfileModel::class.java
                        )
                    } else {
                        intent.getParcelableExtra<Parcelable>(BlockedTimeProfileActivity.TAG_BLOCKED_TIME_PROFILE) as? ScheduleBlockedTimeProfileModel
                    } ?: throw IllegalArgumentException("ViewModel Not Found")
                // Applying the bucket and placeholder settings here means the initial state
                // already carries them before the first database emission.
                scheduleBlockedTimeProfileModel.apply {
                    createdByAccount?.imageBucket = appDelegate.config?.imageBucket ?: ""
                    createdByAccount?.showPlaceholder = appDelegate.config?.showImagePlaceholders ?: false
                }
                return BlockedTimeViewModel(
                    initBlockedProfile = scheduleBlockedTimeProfileModel,
                    appDelegate = appDelegate,
                    dbRepository = dbRepository,
                    repository = repository
                ) as T
            }
            // Any other requested class is rejected, so this factory builds only
            // BlockedTimeViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
