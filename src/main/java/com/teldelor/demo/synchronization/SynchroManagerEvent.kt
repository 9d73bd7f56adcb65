package com.teldelor.demo.synchronization

import com.google.gson.JsonObject
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionEntity
import com.teldelor.demo.tools.request.networking.ApiServiceRepository
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Syncs the event's data from its backend into the app database: after the login and on demand. */
object SynchroManagerEvent {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null
    private val _state = MutableStateFlow<Resource.Status?>(null)
    /** The last sync's state: loading, success, or the error that stopped it. */
    val state: StateFlow<Resource.Status?> = _state

    /**
     * A list of the event's data and its table. A DAO's deleteById either deletes the listed ids
     * ([keepOnly] false) or keeps only them ([keepOnly] true).
     */
    private class Table<T : Any>(val name: String, val type: Class<T>, val dao: BaseDAOInterface<T>, val keepOnly: Boolean,
                                 val id: (T) -> Long, val deleteById: (List<Long>) -> Unit)

    private fun tables(db: AppDatabase) = listOf(
        Table("halls", HallEntity::class.java, db.hallDAO(), true, { it.id }, db.hallDAO()::deleteById),
        Table("exhibitors", ExhibitorEntity::class.java, db.exhibitorDAO(), false, { it.id }, db.exhibitorDAO()::deleteById),
        Table("stands", StandEntity::class.java, db.standDAO(), true, { it.id }, db.standDAO()::deleteById),
        Table("accounts", AccountEntity::class.java, db.accountDAO(), false, { it.id }, db.accountDAO()::deleteById),
        Table("products", ProductEntity::class.java, db.productDAO(), false, { it.id }, db.productDAO()::deleteById),
        Table("sessions", SessionEntity::class.java, db.sessionDAO(), false, { it.id }, db.sessionDAO()::deleteById),
        Table("speakers", RelationSpeakerSessionEntity::class.java, db.relationSpeakerSessionDAO(), false, { it.id }, db.relationSpeakerSessionDAO()::deleteById),
        Table("schedule", UserSessionEntity::class.java, db.userSessionDAO(), false, { it.id.toLong() }, db.userSessionDAO()::deleteById),
        Table("sponsors", SponsorEntity::class.java, db.sponsorDAO(), true, { it.id }, db.sponsorDAO()::deleteById)
    )

    /** Starts one sync now, unless one is running. */
    @Synchronized
    fun startNowOneTime() {
        if (job?.isActive == true) return
        _state.value = Resource.Status.Loading
        job = scope.launch { _state.value = sync(AppDelegate.instance.dbRoom) }
    }

    /** Fetches every list first; only when all came is each stored and its old rows pruned, in one transaction. */
    private suspend fun sync(db: AppDatabase): Resource.Status {
        val writes = tables(db).map { table ->
            val list = ApiServiceRepository.apiAuthorizedRepository.eventData(table.name)
            if (list.status != Resource.Status.Success) return list.status
            store(table, list.data.orEmpty())
        }
        db.runInTransaction { writes.forEach { it() } }
        // The signed-in user is what its stored account says.
        AppDelegate.instance.apply { user = userId?.let(db.accountDAO()::getAccountEntity)?.let { user?.of(it) } ?: user }
        return Resource.Status.Success
    }

    /** The user with the consent, company, chats and meetings of its downloaded [entity]. */
    private fun User.of(entity: AccountEntity) = copy(
        account = account?.copy(account = User.Info(entity.id, entity.account_type != "exhibitor", entity.gdpr == true), exhibitor = entity.exhibitor?.let { User.Exhibitor(User.Info(it)) }),
        userMemberChatsEnabled = entity.userMemberChatsEnabled == true, userMemberMeetingsEnabled = entity.userMemberMeetingsEnabled == true)

    private suspend fun <T : Any> store(table: Table<T>, json: List<JsonObject>): () -> Unit {
        val rows = json.map { EventCorePojo.gson.fromJson(it, table.type) }
        val fresh = rows.map(table.id)
        val stale = table.dao.getAll().first().filterNotNull().map(table.id) - fresh.toSet()
        return {
            table.dao.insert(rows)
            table.deleteById(if (table.keepOnly) fresh else stale)
        }
    }
}
