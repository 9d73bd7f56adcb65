/*
 * Opens the scan database with its two DAOs.
 */
package com.teldelor.demo.tools.db.scan

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The scans kept apart from the event data, so that a new event's sync leaves unsent scans alone. */
@Database(entities = [ScanEntity::class, ScanProductRelation::class, UserScanQuestionFieldEntity::class], version = 1, exportSchema = false)
abstract class ScanDatabase : RoomDatabase() {
    abstract fun scanDAO(): ScanDAO
    abstract fun scanQuestionFieldDAO(): ScanQuestionFieldDAO

    companion object {
        /**
         * A null name gives an in-memory database that disappears once closed; otherwise the file
         * is named as given, scans.db by default. allowMainThreadQueries lets the plain DAO calls
         * run on any thread, including the main one.
         */
        fun create(context: Context, name: String? = "scans.db"): ScanDatabase =
            (if (name == null) Room.inMemoryDatabaseBuilder(context, ScanDatabase::class.java)
            else Room.databaseBuilder(context, ScanDatabase::class.java, name)).allowMainThreadQueries().build()
    }
}
