/*
 * Thin blocking wrapper over TranslateDAO; the DAO comes from the app's database at construction.
 */
package com.teldelor.demo.tools.translate.db

import com.teldelor.demo.app.AppDelegate

/** The translations last fetched from the server, kept in the app database for offline starts. */
class TranslateDbRepositoryImpl(private val dao: TranslateDAO = AppDelegate.instance.dbRoom.translateDAO()) {
    fun clearDbTranslations() = dao.clear()

    fun fetchAllTranslation(): List<TranslateEntity> = dao.getAll()

    /**
     * New keys are added and equal keys replaced; call clear first to drop keys missing from the
     * new list.
     */
    fun updateTranslations(list: List<TranslateEntity>) = dao.insert(list)
}
