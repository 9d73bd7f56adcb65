/*
 * Drives the app's start through LaunchActivity against a local Backend loaded from event.json.
 * The splash video gives way to an ExternalLoginFragment whose WebView logs in, and then
 * LaunchDownloadFragment fills the Room database and hands over to MainActivity. Before launching,
 * each test starts the backend, points commonSettings.eventsUrl at it and clears the
 * TranslateManager singleton; afterwards it stops the backend. Login is simulated by posting the
 * form with OkHttp and passing the resulting Location to the app's WebViewClient as a redirect.
 * Background work is awaited by polling with waitUntil, which keeps idling the main looper.
 */
package com.teldelor.demo.launch

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.PersonItemBinding
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.list.persons.SpeakerPagedFragment
import com.teldelor.demo.launch.download.LaunchDownloadFragment
import com.teldelor.demo.launch.login.external.ExternalLoginFragment
import com.teldelor.demo.launch.video_splash.SplashVideoFragment
import com.teldelor.demo.main.MainActivity
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.synchronization.SynchroManagerEvent
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit

/** The launch through LaunchActivity against the event platform's stand-in: splash, login, download. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private lateinit var backend: Backend
    private lateinit var activity: LaunchActivity

    @Before
    fun start() {
        // Clears TranslateManager's static instance field through reflection, so getInstance
        // builds a fresh manager and no translations carry over from an earlier test.
        TranslateManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        backend = Backend.start(0, File("../stubs/backend/event.json"))
        // The event list is fetched from the backend, so every URL the app uses later derives from
        // backend.url().
        AppDelegate.instance.commonSettings = AppDelegate.instance.commonSettings.copy(eventsUrl = backend.url() + "/events")
        activity = Screen.launch().get() as LaunchActivity
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls for up to 10 seconds: each round idles the main looper so posted work runs, then
     * sleeps 20 ms so background threads can advance, and once the deadline passes the assertion
     * fails with "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * The fragment in launchContainer. page is the current destination when that fragment is a
     * NavHostFragment and null otherwise, for instance while the splash is shown.
     */
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.launchContainer)
    private val page get() = (shown as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Depth-first search for the first WebView, starting at the current page's view, which must
     * exist.
     */
    private fun webView(view: View = page!!.requireView()): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** Leaves the splash and waits for the event's login page. */
    private fun toLogin(): WebView {
        // Advances the main looper clock by three seconds so the splash's delayed steps run, then
        // polls until the login fragment is the page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        waitUntil { page is ExternalLoginFragment }
        return webView()!!
    }

    /** Submits the login form as the page would and hands the WebView the page it is sent to. */
    private fun submit(webView: WebView, login: String, password: String): Boolean {
        // Redirects are not followed, so the Location header of the login answer can be handed to
        // the app. Without a Location the login URL is passed instead, and
        // wrongPasswordStaysOnTheLoginPage expects the app to refuse that.
        val client = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("login", login).add("password", password).build()
        val response = client.newCall(Request.Builder().url(backend.url() + "/index/login").post(form).build()).execute()
        return redirect(webView, Uri.parse(response.header("Location") ?: (backend.url() + "/index/login")))
    }

    /** Hands the WebView a redirect to [next]; true when the app took it. */
    private fun redirect(webView: WebView, next: Uri): Boolean {
        // Calls the WebViewClient the app installed, read through the shadow, with a main-frame
        // GET redirect that has no user gesture. The result is the client's own answer to whether
        // it handles the URL.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = next
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /**
     * isShown needs the view and all its ancestors visible, and the !! fails the test when the id
     * is missing from the layout.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id)!!.isShown

    /** The profile of exhibitor [id], opened as the lists open it. */
    private fun exhibitorProfile(id: Long): Activity {
        // A bare Activity plays the list: FlagExhibitorProfile starts the profile from it, and the
        // intent the shadow recorded is used to build ExhibitorProfileActivity.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlagExhibitorProfile.showExhibitorProfileByAccountId(list, id, null)
        return Robolectric.buildActivity(ExhibitorProfileActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun splashVideoIsShownThenLeftForTheLoginPage() {
        // The launch begins on the splash. After it, the WebView has loaded the backend's login
        // page and the chosen event carries the backend's api URL.
        assertTrue(shown is SplashVideoFragment)
        val webView = toLogin()
        assertEquals(backend.url() + "/index/login", shadowOf(webView).lastLoadedUrl)
        assertEquals(backend.url() + "/api/", AppDelegate.instance.event?.apiUrl)
    }

    @Test
    fun goodAccountIsLoggedInAndTheEventDownloaded() {
        val db = AppDelegate.instance.dbRoom
        // Exhibitor 99 and hall 9 are not in the backend's data, so the download must drop them:
        // the later checks expect only exhibitors 10 to 12 and the two halls.
        db.exhibitorDAO().insert(ExhibitorEntity(99, name = "Gone"))
        db.hallDAO().insert(HallEntity(9, title = "Gone"))
        // Appends a copy of the second exhibitor_tags entry, reassigned to exhibitor 11, to the
        // backend's data. tags is kept so that an entry can be removed before the later sync.
        val tags = backend.data["data"].asJsonObject["exhibitor_tags"].asJsonArray.apply { add(this[1].asJsonObject.deepCopy().apply { addProperty("exhibitor", 11) }) }
        // The login makes account 101 the user, and the backend's token map ties the token the app
        // stored to that account.
        assertTrue(submit(toLogin(), "anna@demo.test", "anna-pass"))
        assertEquals(101L, AppDelegate.instance.userId)
        assertEquals(101L, backend.tokens[AppDelegate.instance.userToken])
        // LaunchActivity finishes once the download is done. It leaves LaunchDownloadFragment on
        // screen and starts the class named by MAIN_ACTIVITY, which the test then builds from that
        // intent.
        waitUntil { activity.isFinishing }
        assertTrue(page is LaunchDownloadFragment)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LaunchDownloadFragment.MAIN_ACTIVITY, next.component?.className)
        // the main screen opens with its menu
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(Screen.texts(main.findViewById<View>(R.id.menuContainer)!!).isNotEmpty())
        runBlocking {
            // The downloaded lists: three exhibitors with the stale 99 gone, the two halls,
            // session 301 as the only user session, and seven accounts.
            assertEquals(listOf(10L, 11L, 12L), db.exhibitorDAO().getAll().first().map { it.id }.sorted())
            assertEquals(listOf("Hall 1", "Hall 2"), db.hallDAO().getAll().first().mapNotNull { it.title }.sorted())
            assertEquals(listOf(301), db.userSessionDAO().getAll().first().map { it.id })
            assertEquals(7, db.accountDAO().getAll().first().size)
            // sendFavourite reports success, and the backend then lists account 103 first among
            // user 101's favourites.
            assertTrue(AppDelegate.instance.updateRepository.sendFavourite(FavouriteType.Account, 103, true))
            // what the screens read beside the nine lists: sponsorships, recommendations, tags, sectors, session types and tags,
            // the schedule's meetings, blocked times, round tables and speed networking, custom fields, sellers, categories
            assertEquals(2, db.sponsorDAO().pagedSponsorsCount().first())
            assertEquals(listOf(Triple(12L, "Sensors", "East")), db.exhibitorDAO().recommendedExhibitors().first().map { Triple(it.account, it.tags.single().title, it.stands.single().sector?.title) })
            assertEquals(listOf(202L), db.recommendDAO().products().first().map { it.product.id })
            assertEquals("Product talk" to "Lab", db.sessionDAO().get(302)!!.first()!!.let { it.type?.title to it.tags.single().title })
            // The two bounds are 86,400 apart, one day in seconds. roundTableList takes them as
            // seconds, while the meeting and speed-networking queries get them multiplied by 1000.
            val day = 1781222400L to 1781308800L
            assertEquals(listOf("Harbour automation"), db.rtSessionDAO().roundTableList(101, day.first, day.second).first().map { it.title })
            assertEquals(listOf(601L to 103L), db.userMeetingDAO().favoriteMeetingsForDay(day.first * 1000, day.second * 1000).first().map { it.meeting.id to it.guests.single().account })
            assertEquals(listOf(801L), db.userSNSDAO().getFor(day.first * 1000, day.second * 1000).first().map { it.id })
            assertEquals("Nilsen Consulting" to "101", db.userBlockedTimeDAO().getFlowById(701).first().let { it.createdByAccount?.account?.companyname to it.accounts })
            assertEquals(listOf("Range"), db.productDAO().productProfileModelFlow(201).first()!!.fields.map { it.name })
            assertEquals(listOf(1, 1, 1), db.exhibitorDAO().exhibitorProfile(11).first()!!.let { listOf(it.customFields.size, it.products.size, it.activityCategories!!.size) })
            assertEquals(11L, db.exhibitorDAO().exhibitorIdByMedia(2))
            assertEquals(20, db.categoryVisitorDAO().getChatLimits(102)?.chat_limitation_per_day)
        }
        assertEquals(103L, backend.favourites[101L]!![0].asJsonObject["id"].asLong)
        // the banners show the stored sponsorships: the products' banner those of a product session
        waitUntil { AppDelegate.instance.bannerManager.getNext(SponsorshipPojo.ListType.Products)?.link == "https://lindqvist-labs.example/" }
        // the schedule follows what the app sent, so a sync keeps it; a link the platform dropped goes, its parent's other link stays
        tags.remove(0)
        // Session 302 is starred and 301 unstarred before the sync, and afterwards the user
        // session table holds only 302.
        runBlocking { listOf(302L to true, 301L to false).forEach { (id, on) -> assertTrue(AppDelegate.instance.updateRepository.sendFavourite(FavouriteType.Session, id, on)) } }
        SynchroManagerEvent.startNowOneTime()
        // The one-time sync is done when SynchroManagerEvent.state reaches Success.
        waitUntil { SynchroManagerEvent.state.value == Resource.Status.Success }
        assertEquals(listOf(302), runBlocking { db.userSessionDAO().getAll().first().map { it.id } })
        assertEquals(listOf(2L), runBlocking { db.relationExhibitorTagDAO().getAll().first().filter { it.exhibitor == 11L }.map { it.tag } })
        // the downloaded account gave consent: another speaker's star, another company's message and meeting
        val speakers = SpeakerPagedFragment()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().replace(android.R.id.content, speakers).commitNow()
        val list = speakers.requireView().findViewById<RecyclerView>(R.id.list)!!
        // Each poll scrolls to position 1 so the RecyclerView lays out the second row, then looks
        // for a row that shows the expected speaker's name with its star visible.
        waitUntil { list.scrollToPosition(1); (0 until list.childCount).map(list::getChildAt).filterNotNull().any { "Carla Lindqvist" in Screen.texts(it) && PersonItemBinding.bind(it).starContainer.root.isShown } }
        // Exhibitor 12's profile offers message and meeting and keeps the warning hidden.
        val profile = exhibitorProfile(12)
        waitUntil { profile.shows(R.id.messageButton) && profile.shows(R.id.meetingButton) }
        assertFalse(profile.shows(R.id.warningText))
    }

    @Test
    fun accountWithoutConsentIsAskedForIt() {
        // This account lacks consent, so the same profile shows the warning instead of the message
        // button.
        assertTrue(submit(toLogin(), "dag@demo.test", "dag-pass"))
        waitUntil { activity.isFinishing }
        val profile = exhibitorProfile(12)
        waitUntil { profile.shows(R.id.warningText) }
        assertFalse(profile.shows(R.id.messageButton))
    }

    @Test
    fun failedDownloadStaysWithARetry() {
        assertTrue(submit(toLogin(), "anna@demo.test", "anna-pass"))
        // Stopping the backend right after login makes the download fail, and the activity stays
        // open with the failure text.
        backend.stop()
        waitUntil { activity.getString(R.string.launch_download_failed) in Screen.texts(activity) }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun inactiveAccountIsSentToRegistration() {
        val webView = toLogin()
        assertTrue(submit(webView, "ben@demo.test", "ben-pass"))
        // An inactive account's login sends the WebView to the registration page: no user id is
        // stored and the login fragment stays.
        assertEquals(backend.url() + "/index/registration", shadowOf(webView).lastLoadedUrl)
        assertNull(AppDelegate.instance.userId)
        assertTrue(page is ExternalLoginFragment)
    }

    @Test
    fun wrongPasswordStaysOnTheLoginPage() {
        val webView = toLogin()
        // A wrong password leaves no Location, so the login URL is passed as the redirect and the
        // app does not take it; no token is stored.
        assertFalse(submit(webView, "anna@demo.test", "wrong"))
        assertNull(AppDelegate.instance.userToken)
        assertTrue(page is ExternalLoginFragment)
    }

    @Test
    fun authRedirectReopensTheLoginPage() {
        val webView = toLogin()
        // replace turns the http scheme into auth, giving the callback address on the backend
        // host. The app takes that redirect and reloads the login page, even from registration.
        webView.loadUrl(backend.url() + "/index/registration")
        assertTrue(redirect(webView, Uri.parse(backend.url().replace("http", "auth") + "/callback")))
        assertEquals(backend.url() + "/index/login", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theLoginPageTakesNoFailedCertificateNorPlainContent() {
        val webView = toLogin()
        // Mixed content is refused. An SSL error, here passed with a null SslError, is answered by
        // cancel alone and never by proceed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        val answers = mutableListOf<String>()
        val handler = object : SslErrorHandler() {
            override fun proceed() { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }
        shadowOf(webView).webViewClient.onReceivedSslError(webView, handler, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("cancel"), answers)
    }

    @Test
    fun translationsComeFromTheStandInAndStayForWhenItFails() {
        toLogin()
        // German and English come from the backend. Once it stops, German is served from what was
        // already loaded, while French, which was never loaded, falls back to the child_company
        // resource.
        val translates = TranslateManager.getInstance()
        fun childCompany() = translates.translates.value[TranslateKeyEnum.ChildCompanyKey]
        translates.updateCurrentLanguage("de")
        waitUntil { childCompany() == AppString.Text("Tochtergesellschaft") }
        translates.updateCurrentLanguage("en")
        waitUntil { childCompany() == AppString.Text("Subsidiary") }
        backend.stop()
        translates.updateCurrentLanguage("de")
        waitUntil { childCompany() == AppString.Text("Tochtergesellschaft") }
        translates.updateCurrentLanguage("fr")
        waitUntil { childCompany() == AppString.Resources(R.string.child_company) }
        // the next start, still offline, finds them stored
        TranslateManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val restarted = TranslateManager.getInstance()
        waitUntil { restarted.translates.value.isNotEmpty() }
        restarted.updateCurrentLanguage("de")
        restarted.updateEventId(AppDelegate.instance.event!!.id, null)
        waitUntil { restarted.translates.value[TranslateKeyEnum.ChildCompanyKey] == AppString.Text("Tochtergesellschaft") }
    }
}
