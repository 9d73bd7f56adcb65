/*
 * Downloads the event's lists from the backend, mirrors them into the Room database, and then
 * refreshes the signed-in user from its stored account. startNowOneTime launches one sync at a
 * time on a background scope and publishes Loading, then the result, through state. sync walks the
 * table descriptions from tables in order, fetching each list and letting store turn it into a
 * deferred write. The first failed fetch ends the sync with its status, and nothing is written.
 * Only after every fetch has succeeded do all the writes run in one transaction, each inserting
 * new rows and pruning old ones as its Table says.
 */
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
import com.teldelor.demo.tools.db.entity.common.CategoryEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationAccountCategoryOwnEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryActivityEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorCategoryInterestEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorMediaEntity
import com.teldelor.demo.tools.db.entity.common.RelationExhibitorTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.SellerEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipSessionEntity
import com.teldelor.demo.tools.db.entity.common.TagEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.common.VisitorCategoryEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicModeratorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableAccountRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingGuestRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserMeetingHostRelationEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSMeetingEntity
import com.teldelor.demo.tools.db.entity.user.UserSessionBoughtEntity
import com.teldelor.demo.tools.db.entity.user.UsersnsProfileEntity
import com.teldelor.demo.tools.request.networking.ApiServiceRepository
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Syncs the event's data from its backend into the app database: after the login and on demand. */
object SynchroManagerEvent {

    /**
     * The IO dispatcher carries the network and database work. The SupervisorJob keeps the scope
     * alive when one sync fails, so later calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The running or most recent sync; startNowOneTime checks it to refuse a second sync while one
     * is active.
     */
    private var job: Job? = null
    /**
     * Stays null until the first sync is started.
     */
    private val _state = MutableStateFlow<Resource.Status?>(null)
    /** The last sync's state: loading, success, or the error that stopped it. */
    val state: StateFlow<Resource.Status?> = _state

    /**
     * A list of the event's data and its table. A DAO's deleteById either deletes the listed ids
     * (keepOnly false: [getAll] gives the stale ones) or keeps only them (keepOnly true, no [getAll]).
     * A list of [links] has no ids of its own: [id] is the link's parent, and the list replaces all the stored links.
     */
    private class Table<T : Any>(val name: String, val type: Class<T>, val insert: (List<T>) -> Unit, val getAll: (() -> Flow<List<T?>>)?,
                                 val id: (T) -> Long, val deleteById: (List<Long>) -> Unit, val links: Boolean = false) {
        /**
         * Builds a table from its DAO. Inserts go to dao.insert, and getAll is dropped when
         * keepOnly is true, so store treats deleteById as keep these ids instead of delete these
         * ids.
         */
        constructor(name: String, type: Class<T>, dao: BaseDAOInterface<T>, keepOnly: Boolean, id: (T) -> Long, deleteById: (List<Long>) -> Unit, links: Boolean = false) :
            this(name, type, { dao.insert(it) }, if (keepOnly) null else dao::getAll, id, deleteById, links)

        /** A table whose DAO has no getAll: [keepOnly] keeps only the listed ids. */
        constructor(name: String, type: Class<T>, insert: (List<T>) -> Unit, id: (T) -> Long, keepOnly: (List<Long>) -> Unit, links: Boolean = false) :
            this(name, type, insert, null, id, keepOnly, links)
    }

    /**
     * Each name is the list that eventData requests, and its rows are parsed into the given type.
     * The list order is both the fetch order and the order in which the writes run inside the
     * transaction. id picks the row's own id or, for link tables, the parent whose links the list
     * replaces, such as the session of a session-tag link.
     */
    private fun tables(db: AppDatabase) = listOf(
        Table("halls", HallEntity::class.java, db.hallDAO(), true, { it.id }, db.hallDAO()::deleteById),
        Table("exhibitors", ExhibitorEntity::class.java, db.exhibitorDAO(), false, { it.id }, db.exhibitorDAO()::deleteById),
        Table("stands", StandEntity::class.java, db.standDAO(), true, { it.id }, db.standDAO()::deleteById),
        Table("accounts", AccountEntity::class.java, db.accountDAO(), false, { it.id }, db.accountDAO()::deleteById),
        Table("products", ProductEntity::class.java, db.productDAO(), false, { it.id }, db.productDAO()::deleteById),
        Table("sessions", SessionEntity::class.java, db.sessionDAO(), false, { it.id }, db.sessionDAO()::deleteById),
        Table("speakers", RelationSpeakerSessionEntity::class.java, db.relationSpeakerSessionDAO(), false, { it.id }, db.relationSpeakerSessionDAO()::deleteById),
        Table("schedule", UserSessionEntity::class.java, db.userSessionDAO(), false, { it.id.toLong() }, db.userSessionDAO()::deleteById),
        Table("sponsors", SponsorEntity::class.java, db.sponsorDAO(), true, { it.id }, db.sponsorDAO()::deleteById),
        Table("sponsorships", SponsorshipEntity::class.java, db.sponsorshipDAO(), true, { it.id }, db.sponsorshipDAO()::deleteBySponsorId),
        Table("sponsorship_sessions", SponsorshipSessionEntity::class.java, db.sponsorshipDAO()::insertSessions, { it.sponsor_id }, db.sponsorshipDAO()::deleteSessionsBySponsorId, links = true),
        Table("session_sponsors", RelationSponsorSessionEntity::class.java, db.relationSponsorSessionDAO(), false, { it.session }, db.relationSponsorSessionDAO()::deleteBySession, links = true),
        // the user's recommendations are replaced whole
        Table("recommendations", UserRecommendEntity::class.java, { db.recommendDAO().deleteAll(); db.recommendDAO().insert(it) }, { it.id }, {}),
        Table("tags", TagEntity::class.java, db.tagDAO(), true, { it.id }, db.tagDAO()::deleteById),
        Table("exhibitor_tags", RelationExhibitorTagEntity::class.java, db.relationExhibitorTagDAO(), false, { it.exhibitor }, db.relationExhibitorTagDAO()::deleteById, links = true),
        Table("session_types", SessionTypeEntity::class.java, { it.forEach(db.sessionDAO()::insertType) }, { it.id }, db.sessionDAO()::deleteTypesById),
        Table("session_tags", TagSessionEntity::class.java, db.sessionDAO()::insertTags, { it.id }, db.sessionDAO()::deleteTagsById),
        Table("session_tag_links", RelationSessionToTagEntity::class.java, db.sessionDAO()::insertTagRelation, { it.session }, db.sessionDAO()::deleteTagRelationsById, links = true),
        Table("session_contacts", RelationExhibitoreventContactEntity::class.java, db.sessionDAO()::insertContactsRelation, { it.session }, db.sessionDAO()::deleteContactsRelationById, links = true),
        Table("moderators", RelationSessionModeratorEntity::class.java, db.relationSessionModeratorDAO(), false, { it.session }, db.relationSessionModeratorDAO()::deleteBySession, links = true),
        Table("bought", UserSessionBoughtEntity::class.java, db.userSessionBoughtDAO(), false, { it.session }, db.userSessionBoughtDAO()::deleteById),
        Table("meetings", UserMeetingEntity::class.java, db.userMeetingDAO(), false, { it.id }, db.userMeetingDAO()::deleteById),
        Table("meeting_hosts", UserMeetingHostRelationEntity::class.java, db.userMeetingHostRelationDAO(), false, { it.meeting }, db.userMeetingHostRelationDAO()::deleteByMeeting, links = true),
        Table("meeting_guests", UserMeetingGuestRelationEntity::class.java, db.userMeetingGuestRelationDAO(), false, { it.meeting }, db.userMeetingGuestRelationDAO()::deleteByMeeting, links = true),
        Table("blocked_times", UserBlockedTimeEntity::class.java, db.userBlockedTimeDAO(), true, { it.id }, db.userBlockedTimeDAO()::deleteById),
        Table("blocked_time_accounts", UserBlockedTimeToAccountRelationEntity::class.java, db.userBlockedTimeDAO()::insertRelations, { it.blockedTime }, db.userBlockedTimeDAO()::deleteRelationsById, links = true),
        Table("round_tables", RTSessionEntity::class.java, { it.forEach(db.rtSessionCRUD()::insert) }, { it.id }, db.rtSessionCRUD()::deleteById),
        Table("round_table_tables", RTSessionTopicTableEntity::class.java, db.rtSessionCRUD()::replaceTopicTables, { it.id }, db.rtSessionCRUD()::deleteTablesById),
        Table("round_table_moderators", RTSessionTopicModeratorRelationEntity::class.java, db.rtSessionCRUD()::insertTopicModeratorRel, { it.round_table }, db.rtSessionCRUD()::deleteModeratorsById, links = true),
        Table("round_table_attenders", RTSessionTopicTableAccountRelationEntity::class.java, db.rtSessionCRUD()::insertTopicTableAccountRel, { it.round_table }, db.rtSessionCRUD()::deleteAttendersById, links = true),
        Table("speed_networking", UserSNSEntity::class.java, db.userSNSDAO(), true, { it.id }, db.userSNSDAO()::deleteByIdList),
        Table("speed_networking_meetings", UserSNSMeetingEntity::class.java, db.userSNSDAO()::insertMeetings, { it.id }, db.userSNSDAO()::deleteMeetingsByIdList),
        Table("speed_networking_profiles", UsersnsProfileEntity::class.java, db.userSNSDAO()::insertProfiles, { it.id }, db.userSNSDAO()::deleteProfilesByIdList),
        Table("product_fields", CustomFieldProductEntity::class.java, db.productCustomFieldDAO(), false, { it.id }, db.productCustomFieldDAO()::deleteById),
        Table("account_fields", CustomFieldEntity::class.java, db.customFieldDAO(), false, { it.id }, db.customFieldDAO()::deleteById),
        Table("media", ContentEntity.ContentMediaEntity::class.java, db.contentMediaDAO(), false, { it.id }, db.contentMediaDAO()::deleteById),
        Table("exhibitor_media", RelationExhibitorMediaEntity::class.java, db.relationExhibitorMediaDAO(), false, { it.exhibitor }, db.relationExhibitorMediaDAO()::deleteByExhibitor, links = true),
        Table("sellers", SellerEntity::class.java, db.productDAO()::insertSellers, { it.exhibitor }, db.productDAO()::deleteSellersById, links = true),
        Table("categories", CategoryEntity::class.java, db.categoryDAO(), false, { it.id }, db.categoryDAO()::deleteById),
        Table("exhibitor_categories", RelationExhibitorCategoryEntity::class.java, db.relationExhibitorCategoryDAO(), false, { it.exhibitor }, db.relationExhibitorCategoryDAO()::deleteById, links = true),
        Table("exhibitor_activities", RelationExhibitorCategoryActivityEntity::class.java, db.relationExhibitorCategoryActivityDAO(), false, { it.account }, db.relationExhibitorCategoryActivityDAO()::deleteById, links = true),
        Table("exhibitor_interests", RelationExhibitorCategoryInterestEntity::class.java, db.relationExhibitorCategoryInterestDAO(), false, { it.account }, db.relationExhibitorCategoryInterestDAO()::deleteById, links = true),
        Table("visitor_categories", VisitorCategoryEntity::class.java, db.categoryVisitorDAO(), false, { it.id }, db.categoryVisitorDAO()::deleteById),
        Table("visitor_category_links", RelationAccountCategoryOwnEntity::class.java, db.relationAccountCategoryOwnDAO(), false, { it.account }, db.relationAccountCategoryOwnDAO()::deleteAll, links = true),
        Table("sectors", SectorEntity::class.java, db.sectorDAO(), false, { it.id }, db.sectorDAO()::deleteById)
    )

    /** Starts one sync now, unless one is running. */
    @Synchronized
    fun startNowOneTime() {
        // @Synchronized together with this check stops two callers from both seeing no active job
        // and launching two syncs. A call made while a sync runs returns without touching state.
        if (job?.isActive == true) return
        // Loading is published before the launch, so collectors see it even before the coroutine
        // starts.
        _state.value = Resource.Status.Loading
        // The status that sync returns, success or the failed fetch's status, becomes the new
        // state.
        job = scope.launch { _state.value = sync(AppDelegate.instance.dbRoom) }
    }

    /** Fetches every list first; only when all came is each stored and its old rows pruned, in one transaction. */
    private suspend fun sync(db: AppDatabase): Resource.Status {
        // map is inline, so the return inside it leaves sync itself. With tables A, B and C, if
        // B's fetch fails, A's write is built but never run, and the state becomes B's status.
        // Each store call also reads that table's stored ids at this point, before any write.
        val writes = tables(db).map { table ->
            val list = ApiServiceRepository.apiAuthorizedRepository.eventData(table.name)
            if (list.status != Resource.Status.Success) return list.status
            // A missing data list counts as empty, and under store's rules an empty list prunes
            // every stored row of that table.
            store(table, list.data.orEmpty())
        }
        // All the deferred writes commit together in one transaction, so the tables change as one
        // step.
        db.runInTransaction { writes.forEach { it() } }
        // The signed-in user is what its stored account says.
        AppDelegate.instance.apply { user = userId?.let(db.accountDAO()::getAccountEntity)?.let { user?.of(it) } ?: user }
        // Reached only when every fetch succeeded. The user refresh just above keeps the user
        // unchanged when userId, its stored account or the current user is null.
        return Resource.Status.Success
    }

    /** The user with the consent, company, chats and meetings of its downloaded [entity]. */
    private fun User.of(entity: AccountEntity) = copy(
        account = account?.copy(account = User.Info(entity.id, entity.account_type != "exhibitor", entity.gdpr == true), exhibitor = entity.exhibitor?.let { User.Exhibitor(User.Info(it)) }),
        userMemberChatsEnabled = entity.userMemberChatsEnabled == true, userMemberMeetingsEnabled = entity.userMemberMeetingsEnabled == true)

    /**
     * Parses the rows and reads the stored ids now, but hands the database writes back as a lambda
     * for sync's transaction.
     */
    private suspend fun <T : Any> store(table: Table<T>, json: List<JsonObject>): () -> Unit {
        // Each JSON object becomes one row through the shared Gson instance, in the table's type.
        val rows = json.map { EventCorePojo.gson.fromJson(it, table.type) }
        // Only tables with getAll read stored rows: first takes the flow's current list, null
        // entries are skipped, and the ids are mapped through table.id. For link tables these are
        // parent ids, so the delete must run before the insert; in the other order, the fresh
        // links, which share those parent ids, would be deleted too. Example: stored links for
        // sessions 5 and 7 and fetched links for 5 remove the links of both 5 and 7, then add the
        // new ones for 5.
        val stored = table.getAll?.invoke()?.first()?.filterNotNull()?.map(table.id)
        // Links go first: those of every stored parent, or (keeping only none) all of them.
        if (table.links) return { table.deleteById(stored.orEmpty()); table.insert(rows) }
        val fresh = rows.map(table.id)
        // Example: stored ids 1, 2, 3 and fetched ids 2, 4 give stale 1, 3, so rows 2 and 4 are
        // inserted and 1 and 3 deleted. Without getAll, stale is null, and deleteById gets the
        // fetched ids 2, 4 as the only ones to keep.
        val stale = stored?.minus(fresh.toSet())
        return {
            table.insert(rows)
            table.deleteById(stale ?: fresh)
        }
    }
}
