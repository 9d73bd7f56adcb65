/*
 * Parses the JSON with Gson into this data class. Keys missing from the file keep their defaults,
 * because every parameter has one.
 */
package com.teldelor.demo.app

import android.content.Context
import com.google.gson.Gson

/**
 * The app's build settings, read from assets/common_settings.json. Splash type 2 is the video splash.
 * [hideSystemCustomFields] names the profile fields that are not shown; [hide] hides parts of lists.
 * [eventsUrl] is the address of the event directory (the events and their backend and web addresses).
 */
data class CommonSettings(
    val splashType: Int = 0,
    val hideSystemCustomFields: List<String>? = null,
    val hide: Hide? = null,
    val eventsUrl: String? = null
) {
    data class Hide(val exhibitorList: ExhibitorList? = null)

    data class ExhibitorList(val members: Boolean? = null, val location: Boolean? = null)

    companion object {
        /**
         * A missing asset makes open throw, and use closes the reader even when parsing fails.
         */
        fun load(context: Context): CommonSettings =
            context.assets.open("common_settings.json").reader().use { Gson().fromJson(it, CommonSettings::class.java) }
    }
}
