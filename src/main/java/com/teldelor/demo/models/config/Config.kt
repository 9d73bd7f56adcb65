/*
 * Parses the event configuration with one shared Gson whose Int adapter accepts both numbers and
 * colour strings, and offers app-wide lookups of the current menu, permissions and a
 * permission-check state. The lookups all read the config held by AppDelegate at the moment of the
 * call, so they follow whichever config is current.
 */
package com.teldelor.demo.models.config

import android.content.Context
import android.graphics.Color
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.menu.CustomBlockMenuDescription
import com.teldelor.demo.models.menu.PredefinedMenuType
import com.teldelor.demo.profile.exhibitor.UserPermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The event's configuration: features, image settings, brand colours, fonts and the user's
 * permissions. Every field has a default, so a missing key keeps it. Colours may be given as
 * "#RRGGBB" / "#AARRGGBB" strings.
 */
data class Config(
    val isEnableConnection: Boolean = false,
    val isEnableMessaging: Boolean = false,
    val isEnableGDPR: Boolean = false,
    val isEnableAutoUpdateContactList: Boolean? = null,
    val showImagePlaceholders: Boolean = false,
    val hideFilterIsNew: Boolean = false,
    val showLocalTime: Boolean = true,
    val imageBucket: String = "",
    val currency: String? = null,
    val sponsorExhibitorsBlockTitle: String? = null,
    val sponsorProductsBlockTitle: String? = null,
    val sponsorsConfig: SponsorsConfig? = null,
    val exEventsConfig: ExEventsConfig? = null,
    val colors: ColorsConfig? = null,
    /** Names of the app's fonts (res/font) for titles and texts; the standard fonts when absent. */
    val titleFont: String? = null,
    val textFont: String? = null,
    val permissions: List<PermissionItem> = emptyList(),
    /** The address of the event's floor plan page. */
    val floorPlanUrl: String? = null,
    /** The product fields that a product profile shows; all when absent. */
    val profileProductFields: List<String>? = null,
    /** The app's screens in the event's menu. */
    val menu: List<PredefinedMenuType> = emptyList(),
    /** The event's custom menu blocks, shown by the menu's Info screen. */
    val customBlocks: List<CustomBlockMenuDescription> = emptyList()
) {

    companion object {
        /**
         * The adapter serves every primitive Int field of Config and its nested types, not only
         * colours: a string is always parsed as a colour, e.g. "#1565C0" through Color.parseColor,
         * so a quoted number such as "12" throws, while a plain number passes as is.
         */
        private val gson = GsonBuilder().registerTypeAdapter(Int::class.javaPrimitiveType, JsonDeserializer { json, _, _ ->
            json.asJsonPrimitive.let { if (it.isString) Color.parseColor(it.asString) else it.asInt }
        }).create()

        /**
         * Malformed JSON throws rather than giving the defaults.
         */
        fun parse(json: String): Config = gson.fromJson(json, Config::class.java)

        /** The event's config shipped with the app, until the backend delivers the event's own. */
        fun load(context: Context): Config = parse(context.assets.open("event_config.json").reader().use { it.readText() })

        /** The signed-in user's permissions in the current event. */
        val userPermissions: List<PermissionItem>
            /**
             * JvmName keeps the Java getter from clashing with getUserPermissions below, which
             * would otherwise have the same JVM signature.
             */
            @JvmName("userPermissions") get() = AppDelegate.instance.config?.permissions.orEmpty()

        /**
         * Same list as userPermissions, as a plain function.
         */
        fun getUserPermissions(): List<PermissionItem> = userPermissions

        /** Whether the event's menu holds the screen [type]. */
        fun isMenuExist(type: PredefinedMenuType): Boolean = AppDelegate.instance.config?.menu.orEmpty().contains(type)

        /** [UserPermissionState.AwaitToCheck] while a user with an account and a config are present, else null. */
        val userPermissionStateFlow: Flow<UserPermissionState?>
            get() = AppDelegate.instance.run {
                // A new flow is built on each get; combine emits only after both sources have
                // given a value, and a user without account gives null.
                combine(userFlow, configLiveData) { user, config ->
                    user?.account?.let { UserPermissionState.AwaitToCheck(it, config) }
                }
            }
    }
}

data class SponsorsConfig(val linkDisableConfig: SponsorsLinkDisableConfig? = null)

/** Lists whose sponsor banner does not open the sponsor's link. */
data class SponsorsLinkDisableConfig(
    val isOnExhibitorDisable: Boolean = false,
    val isOnProductsDisable: Boolean = false,
    val isOnSpeakersDisable: Boolean = false,
    val isOnVisitorsDisable: Boolean = false,
    val isOnSessionsDisable: Boolean = false
)

/**
 * Nullable, so an absent key is told apart from false.
 */
data class ExEventsConfig(val disableTracks: Boolean? = null)

/** The event's brand colours (ARGB). */
data class ColorsConfig(
    val textPrimary: Int = Color.parseColor("#212121"),
    val textSecondary: Int = Color.parseColor("#757575"),
    val brand1: Int = Color.parseColor("#1565C0"),
    val brand2: Int = Color.parseColor("#FF8F00"),
    val onBrand1: Int = Color.WHITE,
    val sponsored: Int = Color.parseColor("#FFF8E1")
)
