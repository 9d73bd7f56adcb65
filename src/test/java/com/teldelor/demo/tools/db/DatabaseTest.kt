/*
 * Tests of the database features against the app's real Room database, through Robolectric's
 * SQLite. They use the DAOs, the paged repositories, the favourite repository, the scan store and
 * the translation repository. Every test object builds its own AppDatabase, which close() shuts
 * after the test, so no rows carry over between tests. ids runs raw SQL for tables that no DAO
 * call in the tests reads, and page loads the first page of a PagingSource the way a list screen
 * would.
 */
package com.teldelor.demo.tools.db

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.teldelor.demo.feature.list.exhibitors.ExhibitorsPageType
import com.teldelor.demo.feature.list.persons.core.PersonType
import com.teldelor.demo.tools.db.entity.MeetingAvailableTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSEntity
import com.teldelor.demo.tools.db.entity.user.UserSNSMeetingEntity
import com.teldelor.demo.tools.db.entity.MeetingCheckTimeEntity
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.SellerEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicModeratorRelationEntity
import com.teldelor.demo.tools.db.entity.common.roundtable.RTSessionTopicTableEntity
import com.teldelor.demo.tools.db.entity.helpers.AvailableTime
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.demo.tools.db.repository.paged.ExhibitorPagedRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.PersonPagedRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.PersonPagedRepositoryInfo
import com.teldelor.demo.tools.db.repository.paged.ProductPagedRepositoryImpl
import com.teldelor.demo.tools.db.scan.ScanDatabase
import com.teldelor.demo.tools.db.scan.ScanEntity
import com.teldelor.demo.tools.db.scan.ScanRepositoryStore
import com.teldelor.demo.tools.db.scan.model.LeadScanRequestModel
import com.teldelor.demo.tools.scanstore.ScanError
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.db.TranslateDbRepositoryImpl
import com.teldelor.demo.tools.translate.db.TranslateEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database jobs, each through the real database (Robolectric's SQLite) and the queries the app uses. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val db = AppDatabase.create(ApplicationProvider.getApplicationContext(), null)

    @After fun close() = db.close()

    /**
     * Reads the first column of each row as a Long. List calls moveToNext before each read, so the
     * first read lands on row 0, and an empty result gives an empty list.
     */
    private fun ids(sql: String) = db.openHelper.readableDatabase.query(sql).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }

    /**
     * Loads one refresh page with key null, a load size of 20 and no placeholders, so at most 20
     * rows come back. The cast fails on anything other than a Page result.
     */
    private suspend fun <T : Any> page(source: PagingSource<Int, T>) =
        (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data

    @Test fun syncedRowsReadBackThroughTheScreenQueries() = runBlocking {
        // Account 1 is an exhibitor company and account 2 is a speaker; these rows feed the
        // exhibitor, person and schedule queries below.
        db.accountDAO().insert(listOf(AccountEntity(1, company = "Acme", account_type = "exhibitor"), AccountEntity(2, first_name = "Ada", speaker = true, gdpr = true)))
        db.accountDAO().insert(ExhibitorEntity(1, name = "Acme"))
        db.productDAO().insert(listOf(ProductEntity(5, name = "Widget"), ProductEntity(6, name = "Gadget")))
        db.sessionDAO().insert(listOf(SessionEntity(7, title = "Talk", date = 200), SessionEntity(8, title = "Keynote", date = 100)))
        db.relationSpeakerSessionDAO().insert(RelationSpeakerSessionEntity(1, speaker = 2, session = 7))

        // This seller row links exhibitor 1 to product 6, so the exhibitor's profile lists only
        // Gadget and not Widget.
        db.productDAO().insertSellers(listOf(SellerEntity(1, 6)))
        assertEquals("Acme", db.exhibitorDAO().getAllDetail().first().single().exhibitor?.exhibitor?.name)
        assertEquals(listOf("Gadget"), DbRepository(db).exhibitorProfile(1).first()?.products?.map { it.name })
        assertEquals(listOf("Acme"), page(ExhibitorPagedRepositoryImpl(db, ExhibitorsPageType.Both).exhibitorsSource()).map { it.company })
        // Acme appears in the Both list but not in the Pavilions list.
        assertEquals(0, page(ExhibitorPagedRepositoryImpl(db, ExhibitorsPageType.Pavilions).exhibitorsSource()).size)
        // Only Ada is flagged as a speaker, so she is the only person in the speakers and
        // moderators list.
        assertEquals(listOf("Ada"), page(PersonPagedRepositoryImpl(db, 1, PersonPagedRepositoryInfo.Any(PersonType.SpeakerModerator)).personsSource(true)).map { it.first_name })
        // Products come back ordered by name, so Gadget comes before Widget even though it was
        // inserted after it.
        assertEquals(listOf("Gadget", "Widget"), page(ProductPagedRepositoryImpl(db, null, null, false).productsSource()).map { it.name })
        // Sessions come back ordered by date: Keynote at 100 comes before Talk at 200, although it
        // was inserted second.
        assertEquals(listOf("Keynote", "Talk"), db.sessionDAO().getAllDetails().first().map { it.session.title })
        assertEquals(listOf(200L), db.sessionDAO().getAllDatesRequired(2).first())
        // Of Ada's sessions, only Talk at 200 falls between 150 and 250.
        assertEquals("Talk", db.sessionDAO().sessionsRequiredForSchedule(150, 250, 2).first().single().title)
    }

    @Test fun favouriteShowsProgressUntilTheServerAnswers() = runBlocking {
        val answer = CompletableDeferred<Boolean>()
        val update = object : RepositoryUpdate(db) {
            // sendFavourite waits on answer, so the server's reply is held back until the test
            // completes it.
            override suspend fun sendFavourite(type: FavouriteType, id: Long, favorite: Boolean) = answer.await()
        }
        FavouriteRepositoryImpl(update, CoroutineScope(Dispatchers.IO)).changeFavourite(FavouriteType.Account, 3)
        // Waits, with no time limit, until changeFavourite has written a progress row.
        while (ids("SELECT id FROM user_account_progress").isEmpty()) Thread.sleep(10)
        // While the answer is pending, the account is not yet in the favourites.
        assertEquals(emptyList<Long>(), db.accountDAO().favoritesId().first())
        db.accountDAO().insert(AccountEntity(3, account_type = "exhibitor"))
        // The exhibitor row for account 3 was inserted after the change began and still shows
        // favorite false with progress true, so the progress is read by account id.
        assertEquals(listOf(false to true), page(ExhibitorPagedRepositoryImpl(db, ExhibitorsPageType.Both).exhibitorsSource()).map { it.favorite to it.progress })
        answer.complete(true)
        // Once the answer is true the progress row goes away and account 3 joins the favourites.
        while (ids("SELECT id FROM user_account_progress").isNotEmpty()) Thread.sleep(10)
        assertEquals(listOf(3L), db.accountDAO().favoritesId().first())
    }

    @Test fun keepOnlyTheseVersusDeleteThese() = runBlocking {
        db.hallDAO().insert((1L..3).map { HallEntity(it) })
        // For halls, deleteById keeps only the ids given, so hall 2 is the one left.
        db.hallDAO().deleteById(listOf(2))
        assertEquals(listOf(2L), db.hallDAO().getAll().first().map { it.id })
        db.productDAO().insert((1L..3).map { ProductEntity(it) })
        // For products, deleteById removes the ids given, so products 1 and 3 are left.
        db.productDAO().deleteById(listOf(2))
        assertEquals(listOf(1L, 3L), db.productDAO().getAll().first().map { it.id })
    }

    @Test fun meetingAvailabilityIsCachedPerHashAndPruned() = runBlocking {
        val dao = db.meetingAvailableTimeDAO()
        dao.update(7, listOf(AvailableTime(10, 20), AvailableTime(30, 40)))
        dao.update(8, listOf(AvailableTime(50, 60)))
        // update replaces every row for its key, so key 7 ends with only the range 11 to 21.
        dao.update(7, listOf(AvailableTime(11, 21)))
        assertEquals(listOf(AvailableTime(11, 21)), dao.getFor(7).first())
        dao.deleteOldValues(100, 30)
        // With one fresh row each for keys 7 and 8, pruning with 100 and 30 removes nothing.
        assertEquals(2, dao.getAll().first().size)
        db.meetingCheckTimeDAO().update(7, listOf(MeetingCheckTimeEntity(7, 100, timestamp = 0)))
        assertEquals(listOf(100L), db.meetingCheckTimeDAO().getFor(7).first())
        // The check-time row stored with timestamp 0 is removed by the same pruning.
        db.meetingCheckTimeDAO().deleteOldValues(100, 30)
        assertTrue(db.meetingCheckTimeDAO().getAll().first().isEmpty())
        // rows stored together share a timestamp: only the surplus goes, the newest stay
        val later = System.currentTimeMillis() / 1000 + 60
        dao.insert((1L..3).map { MeetingAvailableTimeEntity(9, it, it, later) })
        // Three rows share one timestamp and the limit is 2, so two of them survive.
        dao.deleteOldValues(2, 30)
        assertEquals(2, dao.getFor(9).first().size)
        db.meetingCheckTimeDAO().update(7, (1L..3).map { MeetingCheckTimeEntity(7, it, later) })
        db.meetingCheckTimeDAO().deleteOldValues(2, 30)
        // Among check-time rows that share a timestamp, the ones with values 2 and 3 are kept.
        assertEquals(listOf(2L, 3L), db.meetingCheckTimeDAO().getFor(7).first().sorted())
    }

    @Test fun speedNetworkingMeetingsAreCounted() = runBlocking {
        db.userSNSDAO().insert(listOf(UserSNSEntity(1), UserSNSEntity(2)))
        db.userSNSDAO().insertMeetings((1L..2).map { UserSNSMeetingEntity(it, session_id = 1) })
        // Both meetings have session_id 1, so the counter gives 2 for 1 and 0 for 2.
        assertEquals(listOf(2, 0), listOf(1L, 2L).map { db.userSNSDAO().speedNetworkingSessionMeetingCounter(it).first() })
    }

    @Test fun roundTablesListedForModeratorsAndAll() = runBlocking {
        db.sessionDAO().insert(listOf(SessionEntity(1, date = 100), SessionEntity(2, date = 200)))
        db.rtSessionCRUD().insert(RTSessionEntity(1, title = "Round A"))
        db.rtSessionCRUD().insert(RTSessionEntity(2, title = "Round B"))
        // Topic tables 1 and 2 belong to round table 1 and table 3 to round table 2, which gives
        // the counts of 2 and 1 checked below.
        db.rtSessionCRUD().insertTopicTables((1L..3).map { RTSessionTopicTableEntity(it, rtsession = if (it < 3) 1 else 2) })
        db.rtSessionCRUD().insertTopicModeratorRel(listOf(RTSessionTopicModeratorRelationEntity(2, 9)))
        // The window 0 to 300 covers both session dates, 100 and 200.
        val all = db.rtSessionDAO().roundTableList(9, 0, 300).first()
        assertEquals(listOf("Round A" to 2, "Round B" to 1), all.map { it.title to it.tables })
        assertEquals(listOf(2L), db.rtSessionDAO().roundTableModerateList(9, 0, 300).first().map { it.id })
        // Moderator 9's only round table is 2, whose session 2 has date 200, and both moderator
        // queries return just that.
        assertEquals(listOf(200L), db.rtSessionDAO().roundTableModerateTimes(9).first())
    }

    @Test fun scansAreStoredWithProductsAndAnswersUntilSent() = runBlocking {
        val scanDb = ScanDatabase.create(ApplicationProvider.getApplicationContext(), null)
        // Every network call throws, so the test runs only the local storage paths of
        // ScanRepositoryStore.
        val repository = object : ScanRepositoryStore(scanDb, db) {
            override suspend fun requestAccount(scan: ScanEntity) = error("no server")
            override suspend fun requestAccountByCode(event: Long, user: Long, token: String, barcode: String) = error("no server")
            override suspend fun requestUndefinedAccounts(event: Long, user: Long, token: String, sourceList: List<Long>) = error("no server")
            override suspend fun sendScanRequest(scanOriginal: ScanEntity, products: List<Long>, questions: Map<String, Any?>) = error("no server")
            override suspend fun sendBatchScansRequest(event: Long, userId: Long, token: String, list: List<LeadScanRequestModel>) = error("no server")
        }
        val scan = repository.storeScan(ScanEntity(event = 1, user = 2, code = "ABC", time = 5, account = 4), listOf(10, 11), mapOf("size" to 3))
        // Copying the scan with id 0 still finds the stored id, so the lookup matches on the
        // scan's content rather than on its id.
        assertEquals(scan.id, repository.getLocalScanId(scan.copy(id = 0)))
        assertEquals(listOf(10L, 11L), repository.getAllScansFor(1, 2).single().products.sorted())
        // The answer value 3 is stored as the string "3".
        assertEquals(listOf("3"), scanDb.scanQuestionFieldDAO().getFor(scan.id).map { it._value })
        // Account 4 is listed as undefined until a row for account 4 is inserted into the accounts
        // table.
        assertEquals(listOf(4L), repository.getUndefinedAccounts(false))
        repository.insertAccounts(listOf(AccountEntity(4)))
        assertTrue(repository.getUndefinedAccounts(false).isEmpty())
        repository.updateLocalScanState(scan.id, ScanError.Network)
        // A scan with a recorded Network error still counts as unsent.
        assertEquals(listOf(ScanError.Network), scanDb.scanDAO().unsent().map { it.state })
        repository.updateLocalScan(scanDb.scanDAO().unsent().single().copy(sent = true, scanId = 77))
        // Marking the scan sent, with server id 77, takes it out of the unsent list.
        assertTrue(scanDb.scanDAO().unsent().isEmpty())
        // Scans are deleted by event 1, user 2 and local id.
        repository.deleteById(1, 2, listOf(scan.id))
        assertTrue(repository.getAllScansFor(1, 2).isEmpty())
    }

    @Test fun translationsAreKeptPerLanguage() {
        val repository = TranslateDbRepositoryImpl(db.translateDAO())
        repository.updateTranslations(listOf(TranslateEntity(TranslateKeyEnum.PavilionsKey, valueEn = "Halls")))
        val stored = repository.fetchAllTranslation().single()
        // Updating from the stored row with a German value keeps the English one, so each language
        // is a separate column of the same key's row.
        repository.updateTranslations(listOf(stored.copy(valueDe = "Hallen")))
        assertEquals(TranslateEntity(TranslateKeyEnum.PavilionsKey, valueEn = "Halls", valueDe = "Hallen"), repository.fetchAllTranslation().single())
        repository.clearDbTranslations()
        assertTrue(repository.fetchAllTranslation().isEmpty())
    }
}
