/*
 * Loads a person's profile on the IO dispatcher as soon as the model is built. It resolves the
 * account id locally, or else on the server by badge code, then follows the local and external
 * account rows, the person's sessions and their company card. The found id drives the sessions
 * through accountId, and personAccount drives the company card. Favourite changes go through the
 * favourite repository and report back through handleFavStateResult.
 */
package com.teldelor.demo.profile.person

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.list.schedule.data.ScheduleSessionModel
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.livedata.SingleEventInfo
import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.person.model.ConfigInfo
import com.teldelor.demo.profile.person.model.ExhibitorInfo
import com.teldelor.demo.profile.person.model.PersonAccountInfo
import com.teldelor.demo.profile.person.model.SnackBarInfo
import com.teldelor.demo.profile.person.model.UserInfo
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.ScanAccountDbModel
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepository
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.helper.FavouriteState
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A person's profile: the account [ARG_ID] (local or external) or the one whose badge carries
 * [ARG_BARCODE], looked up in the database and then on the server. Shows the person, their sessions
 * when speaker or moderator, and their company card; toggles the favourite (connection).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PersonProfileContentViewModel(
    savedState: SavedStateHandle,
    private val app: AppDelegate = AppDelegate.instance,
    val repository: DbRepository? = app.dbRepository,
    private val favouriteRepository: FavouriteRepository = FavouriteRepositoryImpl(app.updateRepository),
) : ViewModel() {
    private val db get() = app.dbRoom
    private val barcode: String? = savedState[ARG_BARCODE]
    /**
     * Writable so that updateConnection can clear it after connecting.
     */
    var firstRunFromScan: Boolean = savedState[ARG_FROM_SCAN] ?: false

    val _profile = MutableStateFlow<OperationResult<PersonAccountInfo>>(OperationResult.Loading)
    val profile: StateFlow<OperationResult<PersonAccountInfo>> = _profile
    val _showSessionsList = MutableStateFlow(false)
    val showSessionsList: StateFlow<Boolean> = _showSessionsList
    val personAccount = MutableStateFlow<Account?>(null)
    val _scanModel = MutableStateFlow<ScanAccountDbModel?>(null)
    val _snackBarInfo = MutableStateFlow<SingleEventInfo<SnackBarInfo>?>(null)
    val snackBarInfo: StateFlow<SingleEventInfo<SnackBarInfo>?> = _snackBarInfo
    val _exhibitorInfo = MutableStateFlow<ExhibitorInfo?>(null)
    val exhibitorInfo: StateFlow<ExhibitorInfo?> = _exhibitorInfo
    /**
     * Null until the person is found, and sessions emits nothing before then; after that, sessions
     * queries this id over the whole range from Long.MIN_VALUE to Long.MAX_VALUE.
     */
    private val accountId = MutableStateFlow<Long?>(null)

    /** The sessions the person speaks at or moderates. */
    val sessions: Flow<List<ScheduleSessionModel>> = accountId.flatMapLatest { id ->
        id?.let { db.sessionDAO().sessionsRequiredForSchedule(Long.MIN_VALUE, Long.MAX_VALUE, it) } ?: emptyFlow()
    }

    init {
        // -1 when the screen was opened by code alone, as the badge scan does.
        val id: Long = savedState[ARG_ID] ?: -1
        viewModelScope.launch(Dispatchers.IO) {
            // A local match wins, and only a non-empty code goes to the server; e.g. id -1 with a
            // code "A12" not found in the database asks the server for "A12".
            val found = findAccountId(id, barcode) ?: barcode?.takeIf { it.isNotEmpty() }?.let { findOnServer(it) }
            if (found == null) {
                // The error message is the code, or the id when there is no code, e.g. "42".
                _profile.value = OperationResult.Error(NoSuchElementException(barcode ?: id.toString()))
                return@launch
            }
            // A scan also loads the local account row into the scan model, when that row exists.
            if (barcode != null) db.accountDAO().getAccountEntity(found)?.let { applyScanModel(ScanAccountDbModel(it)) }
            accountId.value = found
            // Runs alongside the account collection below instead of waiting for it.
            launch {
                // Switches to the new exhibitor's flow whenever the account changes, and emits
                // null when there is no exhibitor id; a null card is never published.
                personAccount.flatMapLatest { it?.getExhibitorId()?.let { ex -> db.exhibitorDAO().exhibitorByMemberId(ex) } ?: flowOf(null) }
                    .collect { model -> buildExhibitorInfo(model, configInfo(), userInfo(), emptyMap())?.let { publishExhibitorInfo(it) } }
            }
            // combine waits until both the local and the external row flows have emitted once,
            // then pairs their latest values on every change.
            combine(db.accountDAO().getPerson(found), db.accountExternalDAO().getPerson(found)) { a, e -> a to e }
                .collect { (account, external) -> applyPersonObtainResult(account, external) }
        }
    }

    /** The account whose badge carries [code] on the server, stored as an external account; null when unknown. */
    private suspend fun findOnServer(code: String): Long? {
        val result = requestPersonByBarcode(code)
        // Anything other than a successful result with data counts as not found.
        val person = result.data?.takeIf { result.status == Resource.Status.Success } ?: return null
        // Stored as an external account under the server's code, or under the scanned code when
        // the server sends none, so the external row flow in init finds it by the returned id.
        db.accountExternalDAO().insert(listOf(AccountExternalEntity(person.id, person.code ?: code, person.firstName, person.lastName, person.company)))
        return person.id
    }

    /** Adds or removes the person from the favourites; a successful add shows a snackbar. */
    fun changeFavourite() {
        val account = personAccount.value ?: return
        // The state being asked for, which the callback compares with what was stored; a person
        // who is not a favourite asks for true, so a stored true reports Success(true) and a
        // stored false reports an Error.
        val wanted = !account.isFavorite
        favouriteRepository.changeFavourite(account) { stored ->
            viewModelScope.launch {
                handleFavStateResult(if (stored == wanted) FavouriteState.Success(stored) else FavouriteState.Error(null), title(account.account))
            }
        }
    }

    /** Adds or removes the person's company from the favourites, as its row's star does. */
    fun changeCompanyFavourite() {
        // Toggles the card's idFavorite as an account favourite; nothing happens before the card
        // exists.
        exhibitorInfo.value?.let { favouriteRepository.changeFavourite(FavouriteType.Account, it.idFavorite) }
    }

    /** Connects with a person opened by a scan, once. */
    fun updateConnection() {
        firstRunFromScan = false
        changeFavourite()
    }

    private fun configInfo() = app.config?.let {
        // Without a config, every setting takes ConfigInfo's defaults; with one, missing colours
        // become a default ColorsConfig and the last flag is the inverse of hideFilterIsNew.
        ConfigInfo(it.colors ?: ColorsConfig(), it.permissions, emptyList(), it.isEnableGDPR, it.isEnableConnection,
            it.isEnableMessaging, it.imageBucket, it.showImagePlaceholders, !it.hideFilterIsNew)
    } ?: ConfigInfo()

    /**
     * With no signed-in user, the id is null and both flags are false.
     */
    private fun userInfo() = app.user.let { UserInfo(it?.accountId, it?.account?.isPerson == true, it?.account?.account?.gdpr == true) }

    companion object {
        const val ARG_ID = "PersonProfile.id"
        const val ARG_BARCODE = "PersonProfile.barcode"
        const val ARG_FROM_SCAN = "PersonProfile.fromScan"

        /**
         * Joins first and last name with a space, dropping nulls, and uses the account name when
         * both are null; first "Ann" with no last name gives "Ann".
         */
        fun title(account: AccountEntity): String? =
            listOfNotNull(account.first_name, account.last_name).joinToString(" ").ifEmpty { account.name }
    }
}
