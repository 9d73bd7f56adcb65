/*
 * Drives the exhibitor profile screen. It reads the exhibitor id and other screen arguments, and
 * in init it builds a presentation model from the repository's exhibitor flow, the image settings
 * from config and the translations. That model is kept in the shared profile flow, which the
 * warning and team-member pipelines read back and overwrite with updated copies; the permission
 * pipelines read it too. Further pipelines derive the network-dependent account id and the
 * meeting, message and bottom-bar flags. Activation info received on the own company profile
 * drives one-shot Action events through checkDeepLink, and each didChanged call clears one force
 * flag and re-evaluates.
 */
package com.teldelor.demo.profile.exhibitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkActivationInfo
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.models.User
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.customblock.CustomBlockManager
import com.teldelor.demo.profile.exhibitor.model.ExhibitorPresentModel
import com.teldelor.demo.synchronization.SynchroManagerEvent
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.di.annotation.IoDispatcher
import com.teldelor.demo.tools.limits.LimitManager
import com.teldelor.demo.tools.limits.MeetingLimitState
import com.teldelor.demo.tools.limits.MeetingLimitTypeChecking
import com.teldelor.demo.tools.limits.MessageLimitState
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.extension.asLiveData
import com.teldelor.libraries.utils.extension.weak
import com.teldelor.libraries.utils.helpers.NetworkStatusMonitor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExhibitorProfileViewModel (savedStateHandle: SavedStateHandle,
                                 val appDelegate: AppDelegate,
                                 val limitManager: LimitManager,
                                 private val favouriteRepository: FavouriteRepository,
                                 private val repository: DbRepository?,
                                 private val translateManager: TranslateManager,
                                 @IoDispatcher val dispatcherIo: CoroutineDispatcher) : ViewModel() {

    companion object {
        private const val TAG = "ExhibitorProfileViewModel"
    }

    /**
     * When this argument is missing, init publishes Error at once and starts none of the pipelines
     * below.
     */
    val exhibitorId = savedStateHandle.get<Long>(ExhibitorProfileFragment.ARG_EXHIBITOR)
    val fromChat = savedStateHandle.get<Boolean>(ExhibitorProfileFragment.ARG_FROM_CHAT) ?: false

    /**
     * Loaded once in init on the IO dispatcher; only a media content detail is forwarded to
     * downloadContentInfo.
     */
    val deepLinkContent = savedStateHandle.get<DeepLinkTarget>(ExhibitorProfileFragment.ARG_DEEPLINK_CONTENT)
    /**
     * Set only from appDelegate.activationFlow, and only on the own company profile; while it is
     * null, checkDeepLink and the didChanged methods do nothing.
     */
    private var activationInfo: DeepLinkActivationInfo? = null
    /**
     * Without an analytic argument, this falls back to an exhibitor view action for exhibitorId (0
     * when the id is missing) with an empty list.
     */
    val analytic = savedStateHandle.get<AnalyticActionSocket.ViewAction>(ExhibitorProfileFragment.ARG_ANALYTIC) ?: AnalyticActionSocket.ViewAction(ObjectType.Exhibitor, exhibitorId ?: 0L, emptyList())
    /**
     * The explicit flag wins; otherwise it is the company profile when the shown exhibitor id
     * equals the current user's exhibitor id.
     */
    val isCompanyProfile = if (savedStateHandle.get<Boolean>(ExhibitorProfileFragment.ARG_COMPANY) == true) {
        true
    } else {
        // With no logged-in exhibitor account, the right side compares against null, so a non-null
        // exhibitorId gives false.
        exhibitorId != null && exhibitorId == appDelegate.user?.account?.exhibitor?.exhibitor?.id
    }

    var isAnalyticSend = false

    /**
     * Starts as Loading; the exhibitor pipeline replaces it with Success, or with Error when the
     * repository yields null or is absent.
     */
    private val _exhibitorProfileState = MutableStateFlow<OperationResult<ExhibitorPresentModel>>(OperationResult.Loading)
    val exhibitorProfileState = _exhibitorProfileState.asStateFlow()

    /**
     * Shared by several pipelines. The exhibitor pipeline sets it, the warning and team-member
     * pipelines write updated copies back, and the permission pipeline and customBlockManager read
     * it.
     */
    private val profile = MutableStateFlow<ExhibitorPresentModel?>(null)
    /**
     * Gets the live profile flow, so custom blocks follow every rewrite of the profile made in
     * init.
     */
    val customBlockManager = CustomBlockManager(
        scope = this.viewModelScope,
        profile = profile,
        systemCustomFieldNames = appDelegate.commonSettings.hideSystemCustomFields
    )
    /**
     * When true, the team-member pipeline always writes an empty member list into the profile.
     */
    val hideTeamMembersList: Boolean = appDelegate.commonSettings.hide?.exhibitorList?.members ?: false

    /**
     * Defaults to true without a config, whereas imaginableParams below falls back to no
     * placeholders.
     */
    val showPlaceholder = appDelegate.config?.showImagePlaceholders ?: true
    private val _downloadContentInfo = MutableLiveData<SingleEventInfo<ContentDetail>>()
    val downloadContentInfo: LiveData<SingleEventInfo<ContentDetail>> = _downloadContentInfo

    /**
     * Filled only by the callback of getAccessToMessageByLimits.
     */
    private val _messageLimitState = MutableLiveData<MessageLimitState>()
    val messageLimitState = _messageLimitState.asLiveData()

    private val _checkMeetingLimitState = MutableLiveData<SingleEventInfo<MeetingLimitState>>()
    val checkMeetingLimitState = _checkMeetingLimitState.asLiveData()

    /**
     * Starts as Loading, and while it holds Loading (or null) the meeting pipeline treats the
     * limit check as not passed.
     */
    private val meetingLimitState = MutableStateFlow<MeetingLimitState?>(MeetingLimitState.Loading)

    private val _enableConnections = MutableStateFlow(false)
    val enableConnections = _enableConnections.asStateFlow()

    /**
     * Loading until the user-permission pipeline emits its first result, after which it is always
     * Success.
     */
    private val _enableMeeting = MutableStateFlow<OperationResult<Boolean>>(OperationResult.Loading)
    val enableMeeting = _enableMeeting.asStateFlow()

    private val _enableMessage = MutableStateFlow(false)
    val enableMessage = _enableMessage.asStateFlow()

    /**
     * Derived from enableMeeting, enableMessage and isCompanyProfile in the last pipeline of init.
     */
    private val _bottomContainerVisibility = MutableStateFlow(false)
    val bottomContainerVisibility = _bottomContainerVisibility.asStateFlow()

    /**
     * Both an input and the output of the meeting pipeline; once it is true, the checkMembers term
     * keeps the result true.
     */
    private val meetingForMembersEnabled = MutableStateFlow<Boolean?>(null)

    /**
     * checkDeepLink picks these in declaration order, so a pending password change outranks photo,
     * and photo outranks message.
     */
    enum class Action {
        ForcePassword,
        ForcePhoto,
        ForceMessage,
        Success
    }

    private val _action = MutableLiveData<SingleEventInfo<Action>>()
    val action: LiveData<SingleEventInfo<Action>> = _action.asLiveData()

    private val isEnableCheckGDPR = MutableStateFlow(false)

    /**
     * Groups the config values passed to imaginable(), so a change to any one of them re-maps the
     * exhibitor through the combine in init.
     */
    private data class PresentModelImaginableParams(
        val showImagePlaceholders: Boolean,
        val imageBucket: String,
        val hideFilterIsNew: Boolean
    )

    /**
     * Fallback used when there is no config; init applies the same fallback whenever the config
     * flow emits null.
     */
    private val imaginableParams = MutableStateFlow(
        appDelegate.config?.let {
            PresentModelImaginableParams(
                showImagePlaceholders = it.showImagePlaceholders,
                imageBucket = it.imageBucket,
                hideFilterIsNew = it.hideFilterIsNew,
            )
        } ?: PresentModelImaginableParams(
            showImagePlaceholders = false,
            imageBucket = "",
            hideFilterIsNew = true,
        )
    )

    private data class ConfigPermission(
        val isEnableCheckGDPR: Boolean,
        val isEnableMessaging: Boolean,
        val isEnableConnection: Boolean
    )

    /**
     * Without a config, GDPR checking stays on while messaging and connections are off.
     */
    private val configPermission = MutableStateFlow(
        appDelegate.config?.let {
            ConfigPermission(
                isEnableCheckGDPR = it.isEnableGDPR,
                isEnableMessaging = it.isEnableMessaging,
                isEnableConnection = it.isEnableConnection
            )
        } ?: ConfigPermission(
            isEnableCheckGDPR = true,
            isEnableMessaging = false,
            isEnableConnection = false
        )
    )

    private data class UserPermissionsParams(
        val accountId: Long,
        val isPerson: Boolean,
        val gdpr: Boolean,
        val exhibitorId: Long?
    )

    /**
     * Null when no account is logged in. It is only set here, so it reflects the user at
     * construction time.
     */
    private val userPermissionParams = MutableStateFlow<UserPermissionsParams?>(
        appDelegate.user?.account?.let {
            UserPermissionsParams(
                accountId = it.id,
                isPerson = it.isPerson,
                gdpr = it.account.gdpr,
                exhibitorId = it.exhibitor?.exhibitor?.id
            )
        }
    )

    /**
     * Holds the user's account id only while the network reports connected; limit checks and
     * messaging need it to be non-null.
     */
    private val accountId = MutableStateFlow<Long?>(null)
    /**
     * Neither this flag nor profileMeetingPermission is written in this class, so both stay null
     * and the meeting pipeline reads them as no permission.
     */
    private val userMeetingPermission = MutableStateFlow<Boolean?>(null)
    private val profileMeetingPermission = MutableStateFlow<Boolean?>(null)

    init {
        // Each pipeline is started with launchIn as a child of this coroutine, so this block keeps
        // running past them, and all of them are cancelled together with viewModelScope.
        viewModelScope.launch {
            if (exhibitorId == null) {
                _exhibitorProfileState.value = OperationResult.Error<ExhibitorPresentModel>(null)
                return@launch
            }

            // Update accountId based on network status and user account ID
            combine(NetworkStatusMonitor.networkStatus, appDelegate.userFlow.map { it?.accountId }) { status, userAccountId ->
                when (status) {
                    is NetworkStatusMonitor.NetworkStatus.OnState -> if (status.isConnected) {
                        // Offline gives null, which also makes the limit-check methods return
                        // early.
                        userAccountId
                    } else {
                        null
                    }

                    // An unknown network status is treated like being offline.
                    null -> null
                }
            }.onEach { calculatedAccountId ->
                accountId.value = calculatedAccountId
            }.launchIn(this@launch)

            // Handle config changes
            appDelegate.configLiveData.onEach { newConfig: Config? ->
                configPermission.value = newConfig?.let {
                    // The config flow re-derives both holders on each emission, using the same
                    // fallbacks as the initial values.
                    ConfigPermission(
                        isEnableCheckGDPR = it.isEnableGDPR,
                        isEnableMessaging = it.isEnableMessaging,
                        isEnableConnection = it.isEnableConnection
                    )
                } ?: ConfigPermission(
                    isEnableCheckGDPR = true,
                    isEnableMessaging = false,
                    isEnableConnection = false
                )

                imaginableParams.value = newConfig?.let {
                    PresentModelImaginableParams(
                        showImagePlaceholders = it.showImagePlaceholders,
                        imageBucket = it.imageBucket,
                        hideFilterIsNew = it.hideFilterIsNew,
                    )
                } ?: PresentModelImaginableParams(
                    showImagePlaceholders = false,
                    imageBucket = "",
                    hideFilterIsNew = true,
                )
            }.launchIn(this@launch)

            // Initialize ExhibitorPresentModel with ImaginableParams
            val exhibitorFlow = combine(
                this@ExhibitorProfileViewModel.imaginableParams,
                repository?.exhibitorProfile(exhibitorId) ?: flow { emit(null) },
                translateManager.translates
            ) { imageParams, exhibitorProfile, translates ->
                exhibitorProfile?.imaginable(
                    showPlaceholder = imageParams.showImagePlaceholders,
                    imageBucket = imageParams.imageBucket,
                    hideFilterIsNew = imageParams.hideFilterIsNew,
                    translates = translates
                )
            }
            // combine waits for an emission from all three sources. After that, a new profile row,
            // config change or translation update each re-runs imaginable(), and the profile is
            // set before the public state.
            exhibitorFlow.onEach { presentModel ->
                profile.value = presentModel
                _exhibitorProfileState.value = presentModel?.let { OperationResult.Success(it) }
                    ?: OperationResult.Error<ExhibitorPresentModel>(null)
            }.launchIn(this@launch)

            // Handle user account state changes
            combine(
                appDelegate.userAccountState,
                this@ExhibitorProfileViewModel.accountId,
                this@ExhibitorProfileViewModel.isEnableCheckGDPR
            ) { accountState, accountId, isEnableCheckGDPR ->
                val isOwnAccountOrUnknown = (accountId == null || accountState?.isEmpty == true || accountState?.account?.account?.id == accountId)
                // Null is published when the viewed account is unknown, the state is empty or it
                // belongs to accountId itself. For example, accountId 5 and a state for account 7
                // pass the state through.
                if (isOwnAccountOrUnknown) {
                    null
                } else {
                    accountState
                }
            }.onEach { newUserAccountState ->
                appDelegate.filterUserAccountState = {
                    newUserAccountState
                }
            }.launchIn(this@launch)

            // Handle checkWarning changes
            combine(
                this@ExhibitorProfileViewModel.profile,
                Config.userPermissionStateFlow,
                appDelegate.scannedListManager?.scannedAccountIdListStateFlow ?: flow { emit(emptySet<Long>()) }
            ) { profile, userPermissionState, _ ->
                val currentState = userPermissionState as? UserPermissionState.AwaitToCheck
                // A warning account exists only while the permission state is AwaitToCheck; in any
                // other state the profile passes through unchanged.
                val account = currentState?.account

                var presentModel = profile
                if (presentModel != null) {
                    if (account != null) {
                        presentModel = presentModel.checkWarning(account)
                    }
                }

                presentModel
            }.onEach { modelWithWarning ->
                // A late result for the empty profile must not wipe the one loaded meanwhile.
                if (modelWithWarning != null) profile.value = modelWithWarning
            }.launchIn(this@launch)

            // Handle meeting permissions
            combine(
                this@ExhibitorProfileViewModel.userMeetingPermission,
                this@ExhibitorProfileViewModel.profileMeetingPermission,
                this@ExhibitorProfileViewModel.meetingForMembersEnabled,
                this@ExhibitorProfileViewModel.meetingLimitState,
                repository?.isExhibitorHaveMembersFlow(exhibitorId) ?: flow { emit(false) }
            ) { userPermission, profilePermission, checkMembers, limitState, haveMembers ->
                val isPermission = when {
                    // If the exhibitor has team members, only the user's own permission counts;
                    // otherwise the profile permission is the fallback.
                    haveMembers == true -> {
                        userPermission ?: false
                    }
                    else -> {
                        userPermission ?: profilePermission ?: false
                    }
                }

                // The limit check counts as passed only once a real result replaces Loading.
                val eligibleByLimit = limitState != null && limitState != MeetingLimitState.Loading
                // The elvis binds tighter than the OR. For example, a finished limit check with no
                // permission gives true, and so does checkMembers being true on its own.
                val allowScheduleMeeting = (eligibleByLimit && !isPermission) || checkMembers ?: false

                allowScheduleMeeting
            }.onEach { allowScheduleMeeting ->
                meetingForMembersEnabled.update { allowScheduleMeeting }
            }.launchIn(this@launch)

            // Handle user permission params
            combine(
                this@ExhibitorProfileViewModel.userPermissionParams,
                this@ExhibitorProfileViewModel.configPermission,
                Config.userPermissionStateFlow,
                this@ExhibitorProfileViewModel.profile,
                appDelegate.scannedListManager?.scannedAccountIdListStateFlow ?: flow { emit(emptySet<Long>()) }
            ) { userPermissionParams, configPermission, userPermissionState, profile, scannedAccountIds ->

                val currentState = userPermissionState as? UserPermissionState.AwaitToCheck
                // The account being checked is the one in the AwaitToCheck state, not the
                // logged-in user.
                val account: User.Account? = currentState?.account
                val isAutoAddConfig: Boolean? = currentState?.config?.isEnableAutoUpdateContactList

                val isEnableMeeting: Boolean

                // Without a user snapshot, without an account under check, or with a non-activated
                // account, both the warning and the meeting flag are false.
                val isWarning: Boolean = if (userPermissionParams == null || account == null || !account.isActivated) {
                    isEnableMeeting = false
                    false
                } else {
                    // Counts as a participant when the checked account and the user are both
                    // persons, or are both not persons.
                    val isParticipant = (account.account.isPerson == userPermissionParams.isPerson)
                    // Meeting is possible for participants, when auto-add to contacts is on, or
                    // when connections are enabled in config.
                    isEnableMeeting = isParticipant || (isAutoAddConfig == true) || configPermission.isEnableConnection
                    // A warning is raised for a participant match when the user has not given GDPR
                    // consent.
                    isParticipant && !userPermissionParams.gdpr
                }

                // GDPR consent is required for every path. For example, isEnableMeeting true with
                // gdpr false gives false.
                val finalEnableMeeting = isEnableMeeting && userPermissionParams?.gdpr == true

                // If isWarning is true, just respect the meeting flag without contact list logic
                if (isWarning) {
                    finalEnableMeeting
                } else {

                    // This local shadows the class property and takes the loaded profile's
                    // exhibitor id, which is null before the profile loads.
                    val exhibitorId = profile?.model?.exhibitor?.id

                    val isInContactList = if (exhibitorId == null) {
                        false
                    } else {
                        // Looks up the exhibitor id in the set of scanned account ids.
                        exhibitorId in scannedAccountIds
                    }

                    // Otherwise, check for auto-add
                    val isAutoAdd = (isAutoAddConfig == true) && (exhibitorId == null || isInContactList)
                    // For example, with auto-add on and the profile not yet loaded, isAutoAdd is
                    // true, so meeting is enabled even when finalEnableMeeting is false.
                    finalEnableMeeting || isAutoAdd
                }
            }.onEach { finalEnableMeeting ->
                _enableMeeting.value = OperationResult.Success(finalEnableMeeting)
            }.launchIn(this@launch)

            // Messaging needs connectivity (a non-null accountId), messaging enabled in config and
            // GDPR consent from the user.
            combine(
                this@ExhibitorProfileViewModel.userPermissionParams,
                this@ExhibitorProfileViewModel.configPermission,
                this@ExhibitorProfileViewModel.accountId
            ) { userPermissionParams, configPermission, accountId ->
                val isEnableMessageResult = accountId != null && configPermission.isEnableMessaging && userPermissionParams?.gdpr == true

                isEnableMessageResult
            }.onEach { isEnableMessage ->
                _enableMessage.update { isEnableMessage }
            }.launchIn(this@launch)

            // Without a repository, the member list is empty.
            val teamMembers = repository?.getTeamMembersByExhibitorId(exhibitorId, appDelegate.user?.accountId) ?: flow { emit(emptyList()) }

            // exhibitorProfileState is included only to re-run this pipeline each time the
            // exhibitor is reloaded.
            combine(
                teamMembers,
                appDelegate.userAccountState,
                Config.userPermissionStateFlow,
                this@ExhibitorProfileViewModel.isEnableCheckGDPR,
                this@ExhibitorProfileViewModel.exhibitorProfileState
            ) { teamMembers, accountState, userPermissionState, isEnableCheckGDPR, _ ->
                val members = teamMembers.filterNotNull()
                val filteredList = when {
                    hideTeamMembersList -> listOf()
                    // A null rejected flag also empties the list, because only an explicit false
                    // passes.
                    accountState?.isRejected != false -> listOf()
                    // Members are shown only while the permission state is AwaitToCheck.
                    userPermissionState !is UserPermissionState.AwaitToCheck -> listOf()
                    else -> members
                }

                // The image settings are read as a snapshot, so a config change alone does not
                // re-map the members until another input emits.
                filteredList.map {
                    it.imaginable(
                        showPlaceholder = imaginableParams.value.showImagePlaceholders,
                        imageBucket = imaginableParams.value.imageBucket,
                    )
                }
            }.onEach { list ->
                val members = list.filterNotNull()

                if (members.isEmpty()) {
                    // profile.update on a null profile keeps it null; each (re)load of the
                    // exhibitor runs this again, so the members are applied once it has loaded.
                    profile.update { it?.copy(teamMembers = emptyList()) }
                } else {
                    profile.update {
                        it?.copy(teamMembers = members)
                    }
                }
            }.launchIn(this@launch)

            // The bar shows when messaging or a successful meeting permission is available, and
            // never on the own company profile.
            combine(
                this@ExhibitorProfileViewModel.enableMeeting,
                this@ExhibitorProfileViewModel.enableMessage
            ) { meetingParams, messageParams ->
                (messageParams || (meetingParams as? OperationResult.Success<Boolean>)?.data == true) && !isCompanyProfile
            }.onEach { visible ->
                _bottomContainerVisibility.value = visible
            }.launchIn(this@launch)

            // Download content if available
            deepLinkContent?.also { deepLink ->
                val detail = withContext(dispatcherIo) {
                    // Runs on the IO dispatcher and suspends this init block; null or non-media
                    // content sends nothing.
                    deepLink.loadDeepLinkContent() as? ContentDetail.ContentMediaDetail
                }

                detail?.also { data ->
                    _downloadContentInfo.setValue(SingleEventInfo(data))
                }
            }

            // Listen for activation on the own company profile
            if (isCompanyProfile) {
                // Only the own company profile listens for activation; each emission replaces
                // activationInfo and re-evaluates.
                appDelegate.activationFlow.onEach { info ->
                    this@ExhibitorProfileViewModel.activationInfo = info
                    checkDeepLink()
                }.launchIn(this@launch)
            }
        }
    }

    /**
     * Emits the first pending forced step, or Success when none is left. After Success,
     * activationInfo remains set, so a later call emits Success again.
     */
    fun checkDeepLink() {
        activationInfo?.also {
            val action = when {
                it.forcePassword -> Action.ForcePassword
                it.forcePhoto -> Action.ForcePhoto
                it.forceMessage -> Action.ForceMessage
                else -> {
                    // Clears the activation action and starts a one-time synchronization before
                    // Success is reported.
                    appDelegate.setActivationAction(null)
                    SynchroManagerEvent.startNowOneTime()
                    Action.Success
                }
            }

            _action.setValue(SingleEventInfo(action))
        }
    }

    fun changeFavourite() {
        // Does nothing until the profile state is Success.
        val profile = (exhibitorProfileState.value as? OperationResult.Success<ExhibitorPresentModel?>)?.data ?: return
        favouriteRepository.changeFavourite(profile, emptyList()) { }
    }

    /**
     * Clears one forced step and re-evaluates. For example, with the password and the photo both
     * forced, didChangedPassword then yields ForcePhoto.
     */
    fun didChangedPhoto() {
        activationInfo?.forcePhoto = false
        checkDeepLink()
    }

    fun didChangedPassword() {
        activationInfo?.forcePassword = false
        checkDeepLink()
    }

    fun didChangedMessage() {
        activationInfo?.forceMessage = false
        checkDeepLink()
    }

    fun getAccessToMessageByLimits() {
        // Returns without a callback while accountId is null, for instance when offline.
        val accountId = this.accountId.value ?: return
        limitManager.checkMessagesLimits(accountId) {
            _messageLimitState.setValue(it)
        }
    }

    fun getAccessToMeetingByLimits() {
        // The callback reaches the ViewModel through this delegate, and the safe calls skip the
        // update when it yields null.
        val weakSelf by weak(this)
        val accountId = this.accountId.value ?: return
        limitManager.checkMeetingsLimits(accountId, MeetingLimitTypeChecking.MeetingRequest) {
            weakSelf?._checkMeetingLimitState?.setValue(
                SingleEventInfo(
                    it
                )
            )
        }
    }

    /**
     * Toggles the expansion in customBlockManager and returns the resulting matchmaking state read
     * right afterwards.
     */
    fun updateMatchmakingInfoExpand(): TagsExpandState? {
        customBlockManager.updateInfoExpand()
        return customBlockManager.isMatchmakingExpanded().value
    }
}
