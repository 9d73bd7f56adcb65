/*
 * Keeps a map from every TranslateKeyEnum key to a display string, published as a StateFlow, and
 * rebuilds it whenever the event id, the language or the last-update timestamp changes. One shared
 * instance combines those three flows, and each change cancels the previous fetch. With an event
 * id it asks the API for the dictionary: on success it publishes the response with resource
 * fallbacks and merges it into the database column for that language, and on error it rebuilds the
 * map from that column instead. Without an event id it publishes resource defaults. Language and
 * timestamp changes are also written back to preferences.
 */
package com.teldelor.demo.tools.translate

import preferences.AppPreferences
import android.util.Log
import com.teldelor.demo.app.EPApplication
import com.teldelor.demo.tools.request.networking.ApiSimpleRepository
import com.teldelor.demo.tools.translate.db.TranslateDbRepositoryImpl
import com.teldelor.demo.tools.translate.db.TranslateEntity
import com.teldelor.libraries.utils.extension.getLongOptional
import com.teldelor.libraries.utils.extension.set
import com.teldelor.libraries.utils.helpers.AppString
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The SupervisorJob keeps one failed fetch coroutine from cancelling the scope and with it the
 * three collectors started in init.
 */
class TranslateManager private constructor() : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {

    val sharedPreferences by lazy { AppPreferences(EPApplication.epApp) }
    private val apiRepository = ApiSimpleRepository()
    private val translateDbRepository = TranslateDbRepositoryImpl()
    private val _translates = MutableStateFlow<Map<TranslateKeyEnum, AppString>>(emptyMap())

    val translates: StateFlow<Map<TranslateKeyEnum, AppString>> = _translates.asStateFlow()

    private val eventId = MutableStateFlow<Long?>(null)

    /**
     * Starts from the last stored language, and from "en" when none is stored.
     */
    private val currentLanguage = MutableStateFlow(sharedPreferences.getString(TRANSLATE_LAST_LANG, "en") ?: "en")

    /**
     * Only used as a trigger: the combine lambda ignores it, but a changed value reruns the fetch
     * even when the event and language stay the same.
     */
    private val timeStamp = MutableStateFlow<Long?>(sharedPreferences.getLongOptional(TRANSLATE_TIME_STAMP, -1L))

    /**
     * Holds the running fetch so that a newer request cancels it; being non-null also tells the
     * null-event branch that an event fetch has already run.
     */
    private var fetchJob : Job ? = null

    init {
        // All three StateFlows have initial values, so combine fires at once; with a null event
        // this publishes the defaults at startup without clearing the database, because fetchJob
        // is still null.
        launch {
            // Refetch whenever the event, the language or the last update time changes
            combine(eventId, currentLanguage, timeStamp) { eventId, lang, _ ->
                fetchDataFromApi(eventId, lang)
            }.launchIn(this)

            timeStamp.onEach {
                // A null timestamp is stored as -1L.
                sharedPreferences[TRANSLATE_TIME_STAMP] = it ?: -1L
            }.launchIn(this)

            currentLanguage.onEach {
                sharedPreferences[TRANSLATE_LAST_LANG] = it
            }.launchIn(this)
        }
    }

    companion object {
        @Volatile
        private var instance: TranslateManager? = null

        fun getInstance(): TranslateManager {
            // Double-checked locking: the @Volatile field lets other threads see the instance
            // without taking the lock, and the second check inside the lock stops a second
            // instance being built.
            return instance ?: synchronized(this) {
                instance ?: TranslateManager().also { instance = it }
            }
        }

        const val TRANSLATE_LAST_LANG = "translate_lang"
        const val TRANSLATE_TIME_STAMP = "translate_last_update"

        private const val TAG = "TranslateManager"
    }

    fun fetchDataFromApi(eventId: Long?, language: String) {
        fetchJob?.cancel()
        if (eventId != null) {
            fetchJob = launch {
                val response = apiRepository.getTranslateDictionary(eventId, language)
                when(response.status) {
                    Resource.Status.Loading -> {
                        Log.d(TAG, "fetchDataFromApi#Loading...")
                    }
                    Resource.Status.Success -> {
                        val responseMap = response.data ?: emptyMap()
                        // Every enum key gets an entry: if the response holds the key, its text is
                        // used; if not, the key's resource default is used.
                        val translates = TranslateKeyEnum.entries.associateWith {
                            responseMap[it.key]?.let { AppString.Text(it) } ?: AppString.Resources(it.defValue)
                        }
                        _translates.emit(translates)
                        // The map is emitted before the database write, so the UI does not wait on
                        // storage.
                        saveTranslatesToDb(responseMap, language)
                    }
                    is Resource.Status.Error -> {
                        // On a network error, the last stored values for the same language are
                        // shown instead.
                        fetchDataFromDb(language)
                    }
                }
            }
        } else {
            // Only leaving an event clears its stored translations; the start, before any event,
            // keeps them for the offline fallback.
            if (fetchJob != null) translateDbRepository.clearDbTranslations()
            setDefaultTranslate()
        }
    }

    private fun fetchDataFromDb(language: String) {
        val translation = translateDbRepository.fetchAllTranslation()
        if (translation.isNotEmpty()) {
            val translates = TranslateKeyEnum.entries.associateWith {enum ->
                val translateEntity = translation.firstOrNull { entity ->
                    entity.key == enum
                }
                // An unknown language code reads the English column.
                val value = when(language) {
                    "en" -> translateEntity?.valueEn
                    "de" -> translateEntity?.valueDe
                    "fr" -> translateEntity?.valueFr
                    "it" -> translateEntity?.valueIt
                    "es" -> translateEntity?.valueEs
                    "ar" -> translateEntity?.valueAr
                    "ru" -> translateEntity?.valueRu
                    else -> translateEntity?.valueEn
                }
                // A key with no stored entity or an empty column for this language falls back to
                // its resource default.
                value?.let { AppString.Text(it) } ?: AppString.Resources(enum.defValue)
            }
            _translates.value = translates
        } else {
            setDefaultTranslate()
        }
    }

    private fun saveTranslatesToDb(responseMap: Map<String, String>, language: String) {
        val dbTranslationResponse = translateDbRepository.fetchAllTranslation()
        // Only the column for the fetched language changes. For example, with "de" and key A in
        // the response, valueDe becomes the new text and valueEn keeps its old value; if A is
        // missing from the response, takeIf gives null and the stored valueDe stays.
        val newTranslateEntity = TranslateKeyEnum.entries.map { enum ->
            val item = dbTranslationResponse.firstOrNull { it.key == enum }
            item?.copy(
                valueEn = responseMap[enum.key].takeIf { language == "en" } ?: item.valueEn,
                valueDe = responseMap[enum.key].takeIf { language == "de" } ?: item.valueDe,
                valueFr = responseMap[enum.key].takeIf { language == "fr" } ?: item.valueFr,
                valueIt = responseMap[enum.key].takeIf { language == "it" } ?: item.valueIt,
                valueEs = responseMap[enum.key].takeIf { language == "es" } ?: item.valueEs,
                valueAr = responseMap[enum.key].takeIf { language == "ar" } ?: item.valueAr,
                valueRu = responseMap[enum.key].takeIf { language == "ru" } ?: item.valueRu
            ) ?: TranslateEntity(
                key = enum,
                 valueEn = responseMap[enum.key].takeIf { language == "en" },
                valueDe = responseMap[enum.key].takeIf { language == "de" },
                valueFr = responseMap[enum.key].takeIf { language == "fr" },
                valueIt = responseMap[enum.key].takeIf { language == "it" },
                valueEs = responseMap[enum.key].takeIf { language == "es" },
                valueAr = responseMap[enum.key].takeIf { language == "ar" },
                valueRu = responseMap[enum.key].takeIf { language == "ru" }
            )
        }

        translateDbRepository.updateTranslations(newTranslateEntity)
    }

    private fun setDefaultTranslate() {
        // Resource defaults for every key, used when there is no event or no stored translation.
        val translates = TranslateKeyEnum.entries.associateWith {
            AppString.Resources(it.defValue)
        }
        _translates.value = translates
    }

    fun updateCurrentLanguage(language: String) {
        // StateFlow ignores an equal value, so setting the same language does not trigger a
        // refetch.
        currentLanguage.value = language
    }

    fun updateEventId(eventId: Long?, translateLastUpdate: Long?) {
        // Each assignment can fire the combine on its own; the later fetch cancels the earlier one
        // through fetchJob.
        this.eventId.value = eventId
        this.timeStamp.value = translateLastUpdate
    }
}
