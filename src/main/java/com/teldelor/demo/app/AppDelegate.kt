package com.teldelor.demo.app

import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.repository.DbRepository
import com.teldelor.demo.tools.db.repository.RepositoryUpdate

/** The application and the app's singleton: the state and the managers that the screens share. */
class AppDelegate : EPApplication() {

    companion object {
        private lateinit var app: AppDelegate

        val instance: AppDelegate @JvmName("instance") get() = app

        fun getInstance(): AppDelegate = app
    }

    lateinit var commonSettings: CommonSettings

    /** The app database and the repositories over it (tools/db). */
    val dbRoom: AppDatabase by lazy { AppDatabase.create(this) }
    val dbRepository: DbRepository by lazy { DbRepository(dbRoom) }
    val updateRepository: RepositoryUpdate by lazy { RepositoryUpdate(dbRoom) }

    override fun onCreate() {
        super.onCreate()
        app = this
        commonSettings = CommonSettings.load(this)
    }
}
