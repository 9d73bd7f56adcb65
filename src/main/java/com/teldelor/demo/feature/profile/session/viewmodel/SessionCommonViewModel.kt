package com.teldelor.demo.feature.profile.session.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.isEnableToShowExhibitor
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.tools.db.entity.helpers.ExhibitoreventDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionSealedDbModel
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

open class SessionCommonViewModel(
    val sessionKind: SessionPresentType
) : ViewModel() {

    var isAnalyticSend = false

    val appDelegate = AppDelegate.getInstance()
    private val translateManager = TranslateManager.getInstance()

    internal val _exhibitor:
            MutableStateFlow<Pair<AccountLiteDbModel?, /*Translate of "Child Company*/AppString?>> =
        MutableStateFlow(null to null)

    val exhibitor = _exhibitor.asStateFlow()
    private val _categoriesExpandedState = MutableStateFlow<TagsExpandState>(TagsExpandState.None)
    val categoriesExpandedState = _categoriesExpandedState.asStateFlow()

    protected val mSession = MutableStateFlow<SessionSealedDbModel?>(null)
    val session = mSession.asStateFlow()

    init {
        // Only exhibitor events get this wiring; for other kinds exhibitor keeps its initial null
        // to null pair.
        viewModelScope.launch {
            // Setup ExhibitorEvent
            if (sessionKind == SessionPresentType.ExhibitorEvent) {
                // Without a scanned list manager nothing counts as scanned
                val scannedFlow = appDelegate.scannedListManager?.scannedAccountIdListStateFlow
                    ?: flowOf(emptyList<Long>())

                // combine emits once every source has emitted, and any source change recomputes
                // the pair. The exhibitor is kept only for an exhibitor-event session passing the
                // permission and scan check, and showPlaceholder is set on that object itself,
                // defaulting to true without config. The child-company label is paired only
                // for a parent company.
                combine(
                    scannedFlow,
                    mSession,
                    appDelegate.configLiveData,
                    translateManager.translates
                ) { scanned, session, config, translates ->
                    val curUserPermissions = Config.getUserPermissions()

                    (session as? ExhibitoreventDbModel)?.exhibitor
                        ?.takeIf { isEnableToShowExhibitor(it, curUserPermissions, scanned) }
                        ?.apply { this.showPlaceholder = config?.showImagePlaceholders ?: true } to translates[TranslateKeyEnum.ChildCompanySKey]?.takeIf { (session as? ExhibitoreventDbModel)?.company?.isParent == true }
                }
                    .onEach { mExhibitorAndTranslate ->
                        _exhibitor.value = mExhibitorAndTranslate
                    }.launchIn(this)
            }
        }
    }

    /**
     * Plain sessions always show tracks. Exhibitor events show them unless the config disables
     * them or is missing, and no session hides them.
     */
    val trackVisibilityConfig: Boolean
        get() {
            return if (session.value is SessionDbModel) {
                true
            } else if (session.value is ExhibitoreventDbModel) {
                appDelegate.config?.exEventsConfig?.disableTracks?.not() ?: false
            } else false
        }

    fun toggleExpandedState() {
        // None stays None, so toggling does nothing until updateExpandedState(true) turns it into
        // Collapsed.
        _categoriesExpandedState.value = when (_categoriesExpandedState.value) {
            TagsExpandState.None -> TagsExpandState.None
            TagsExpandState.Expanded -> TagsExpandState.Collapsed
            TagsExpandState.Collapsed -> TagsExpandState.Expanded
        }
    }

    /**
     * Updates the expanded state of the categories.
     *
     * @param enableExpanded If true, a None state is set to Collapsed; otherwise, the state is set to None.
     */
    fun updateExpandedState(enableExpanded: Boolean) {
        val stateValue = _categoriesExpandedState.value
        // Enabling keeps an existing Expanded or Collapsed choice.
        if (enableExpanded) {
            if (stateValue == TagsExpandState.None) {
                _categoriesExpandedState.value = TagsExpandState.Collapsed
            }
        } else {
            _categoriesExpandedState.value = TagsExpandState.None
        }
    }
}
