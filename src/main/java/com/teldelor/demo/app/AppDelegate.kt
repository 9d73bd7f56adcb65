package com.teldelor.demo.app

/** The application and the app's singleton: the state and the managers that the screens share. */
class AppDelegate : EPApplication() {

    companion object {
        private lateinit var app: AppDelegate

        val instance: AppDelegate @JvmName("instance") get() = app

        fun getInstance(): AppDelegate = app
    }

    lateinit var commonSettings: CommonSettings

    override fun onCreate() {
        super.onCreate()
        app = this
        commonSettings = CommonSettings.load(this)
    }
}
