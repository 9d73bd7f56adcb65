package com.teldelor.demo.app

import android.content.Context
import com.google.gson.Gson

/** The app's build settings, read from assets/common_settings.json. Splash type 2 is the video splash. */
data class CommonSettings(val splashType: Int = 0) {

    companion object {
        fun load(context: Context): CommonSettings =
            context.assets.open("common_settings.json").reader().use { Gson().fromJson(it, CommonSettings::class.java) }
    }
}
