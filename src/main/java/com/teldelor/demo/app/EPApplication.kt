/*
 * epApp is set in onCreate after super; reading it any earlier throws, because lateinit is unset
 * until then.
 */
package com.teldelor.demo.app

import android.app.Application
import android.content.Context

/** The application base: keeps the application context for code that has no other. */
open class EPApplication : Application() {

    companion object {
        lateinit var epApp: Context
    }

    override fun onCreate() {
        super.onCreate()
        epApp = applicationContext
    }
}
