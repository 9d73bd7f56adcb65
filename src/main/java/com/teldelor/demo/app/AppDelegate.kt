/*
 * Holds the app-wide state behind one static instance set in onCreate. That state covers the
 * settings, the event config with its colours and fonts, and the user and deep-link activation in
 * flows, plus lazily built databases and managers. Screens read instance, collect the flows and
 * write through the setters. The config setter is the one place that pushes colours and fonts out.
 */
package com.teldelor.demo.app

import android.graphics.Typeface
import androidx.core.app.NotificationManagerCompat
import com.teldelor.demo.deeplinks.DeepLinkActivationInfo
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.models.User
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.tools.db.scan.ScanDatabase
import com.teldelor.demo.tools.scanstore.ScanRepositoryApi
import com.teldelor.demo.tools.scanstore.ScanStoreManager
import com.teldelor.demo.models.UserAccountState
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.analytics.AnalyticManager
import com.teldelor.demo.tools.managers.ScannedListManager
import com.teldelor.demo.ui.FontManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import java.time.ZoneId
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.FilterRepository
import com.teldelor.demo.tools.db.repository.RepositoryUpdate
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.feature.core.flags.FlagProductProfile
import com.teldelor.demo.feature.profile.product.ProductProfilePagedActivity
import com.teldelor.demo.profile.person.PersonProfileActivity
import com.teldelor.demo.tools.request.networking.ApiRepositoryUpdate
import com.teldelor.demo.tools.utils.BannerManager

/** The application and the app's singleton: the state and the managers that the screens share. */
class AppDelegate : EPApplication() {

    companion object {
        /**
         * Set in onCreate; reading instance or getInstance before that throws.
         */
        private lateinit var app: AppDelegate

        /**
         * JvmName renames the Java getter to instance(), because getInstance() is taken by the
         * function below.
         */
        val instance: AppDelegate @JvmName("instance") get() = app

        fun getInstance(): AppDelegate = app

        /** The user agent of the app's web views. */
        val userAgent: String get() = "${app.packageName} ${System.getProperty("http.agent").orEmpty()}".trim()
    }

    /**
     * Loaded from the assets in onCreate and unset until then.
     */
    lateinit var commonSettings: CommonSettings

    private val configFlow = MutableStateFlow<Config?>(null)

    /** The event's config as a flow. */
    val configLiveData: StateFlow<Config?> = configFlow

    /** The event's config; setting it applies its colours and fonts. */
    var config: Config?
        get() = configFlow.value
        set(value) {
            // Colours and fonts are set before the flow emits, so collectors see them already
            // applied. A null config passes null names, with the standard faces as the fallback.
            ColorManager.update(value?.colors)
            titleFace.value = FontManager.byName(value?.titleFont, FontManager.standardTitleTypeFace)
            textFace.value = FontManager.byName(value?.textFont, FontManager.standardTextTypeFace)
            configFlow.value = value
        }

    /**
     * Lazy, so the standard faces are first built when a font is read or set.
     */
    private val titleFace by lazy { MutableStateFlow(FontManager.standardTitleTypeFace) }
    private val textFace by lazy { MutableStateFlow(FontManager.standardTextTypeFace) }
    val titleTypeFace: StateFlow<Typeface> get() = titleFace
    val textTypeFace: StateFlow<Typeface> get() = textFace

    /** Changes whenever the event's colours change. */
    val colorTimeSignature: Flow<Long> get() = ColorManager.timeSignature

    /** The time zone of the event's dates. */
    @get:JvmName("eventZoneId")
    var eventZoneId: ZoneId = ZoneId.systemDefault()

    /**
     * The JvmName on the property frees the Java name getEventZoneId for this function, which
     * would otherwise clash with it.
     */
    fun getEventZoneId(): ZoneId = eventZoneId

    /** The event that the app shows, from the event directory; its backend serves the app's requests. */
    var event: EventCorePojo? = null

    /** The login's user id and token. */
    var userId: Long? = null
    var userToken: String? = null

    /**
     * user is a view of this flow, so setting user emits to collectors.
     */
    val userFlow = MutableStateFlow<User?>(null)
    var user: User?
        get() = userFlow.value
        set(value) { userFlow.value = value }

    /**
     * Maps each emitted user to the state of its account, and no user to null.
     */
    val userAccountState: Flow<UserAccountState?> = userFlow.map { it?.let { user -> UserAccountState(user.account) } }
    var filterUserAccountState: (() -> UserAccountState?)? = null

    val analyticManager = AnalyticManager()

    /** The accounts the user scanned; set once badge scanning runs. */
    var scannedListManager: ScannedListManager? = null

    /** A deep link waiting for the screen that opens it. */
    var deepLink: DeepLinkTarget? = null

    /**
     * Holds only the latest info; setting an equal value again emits nothing, because StateFlow
     * skips equal values.
     */
    private val activation = MutableStateFlow<DeepLinkActivationInfo?>(null)
    val activationFlow: Flow<DeepLinkActivationInfo?> get() = activation

    fun setActivationAction(info: DeepLinkActivationInfo?) {
        activation.value = info
    }

    /** Takes the notification [notificationId] off the status bar once its content is opened. */
    fun markNotificationRead(notificationId: Int) {
        // Cancels by id only, so a notification posted with a tag is not matched.
        NotificationManagerCompat.from(this).cancel(notificationId)
    }
    /** The app database and the repositories over it (tools/db). */
    val dbRoom: AppDatabase by lazy { AppDatabase.create(this) }
    /**
     * Each repository is built on first use, and both share the one dbRoom.
     */
    val dbRepository: DbRepository by lazy { DbRepository(dbRoom) }
    val updateRepository: RepositoryUpdate by lazy { ApiRepositoryUpdate(dbRoom) }
    val filterRepository: FilterRepository by lazy { FilterRepository() }
    /** Sends the stored badge scans to the event's backend (tools/scanstore). */
    val scanStoreManager: ScanStoreManager by lazy { ScanStoreManager(ScanRepositoryApi(ScanDatabase.create(this), dbRoom)) }

    /** The sponsors of the lists' banners. */
    val bannerManager: BannerManager by lazy { BannerManager(emptyList()).also { it.follow(dbRoom) { config?.imageBucket.orEmpty() } } }

    override fun onCreate() {
        // super runs first, so EPApplication sets epApp before the loads below.
        super.onCreate()
        // Set before the loads, so code they run can already read instance.
        app = this
        commonSettings = CommonSettings.load(this)
        // Goes through the setter, so the config's colours and fonts are applied at start.
        config = Config.load(this)
        // Copies each profile activity's screen values into its flag before any screen can read
        // them.
        FlagExhibitorProfile.screen = ExhibitorProfileActivity.screen
        FlagExhibitorProfile.linkScreen = ExhibitorProfileActivity.linkScreen
        FlagPersonProfile.screen = PersonProfileActivity.screen
        FlagProductProfile.screen = ProductProfilePagedActivity.screen
    }
}
