/*
 * Derives a profile's custom block from the profile flow. Each new profile value, and each call of
 * updateCustomFields, rebuilds the rows and the matchmaking text and adjusts the expand state. The
 * screen collects customFields, matchmaking and isMatchmakingExpanded, and a config list can
 * narrow the shown system fields later.
 */
package com.teldelor.demo.profile.customblock

import com.teldelor.demo.profile.TagsExpandState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The custom block of a profile: its system fields (less the hidden [systemCustomFieldNames]) and its
 * custom fields, as name/value pairs, and the matchmaking message, which expands and collapses. [profile]
 * is the whole model as its collectors last wrote it.
 */
class CustomBlockManager<T : AccountCustomFieldsInterface>(
    scope: CoroutineScope,
    val profile: StateFlow<T?>,
    private val systemCustomFieldNames: List<String>?
) {
    companion object {
        /**
         * The system field whose value becomes the matchmaking text instead of a row.
         */
        const val MATCHMAKING_FIELD = "mm_message"
    }

    private val _customFields = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    val customFields = _customFields.asStateFlow()

    private val _matchmaking = MutableStateFlow<String?>(null)
    val matchmaking = _matchmaking.asStateFlow()

    /**
     * None while there is no matchmaking text; otherwise it starts Collapsed and keeps the user's
     * choice across reloads.
     */
    private val matchmakingExpanded = MutableStateFlow(TagsExpandState.None)

    /** The system fields that a config shows; all when null. */
    private var shownFields: List<String>? = null

    init {
        // A StateFlow emits its current value at once, so the rows are built as soon as the scope
        // runs this collector.
        profile.onEach { updateCustomFields() }.launchIn(scope)
    }

    /** Shows only the system fields named in [fields]. */
    fun updateCustomFields(fields: List<String>) {
        shownFields = fields
        updateCustomFields()
    }

    /** Reads the fields again from the profile as it stands. */
    fun updateCustomFields() {
        val model = profile.value
        val system = model?.mapProfileFields().orEmpty()
        _matchmaking.value = system[MATCHMAKING_FIELD]
        // System fields drop the matchmaking one, those in systemCustomFieldNames, those missing
        // from shownFields (when it is set) and null values. The account's custom fields follow,
        // unfiltered by name, with blank values dropped and null names turned into empty ones.
        // Example: system {city: Oslo, mm_message: Hi, fax: null} with shownFields [city] gives
        // [(city, Oslo)] and matchmaking Hi.
        _customFields.value = system.filterKeys { it != MATCHMAKING_FIELD && systemCustomFieldNames?.contains(it) != true && shownFields?.contains(it) != false }
            .mapNotNull { (name, value) -> value?.let { name to it } } +
            model?.customFields.orEmpty().mapNotNull { field -> field.value?.takeIf { it.isNotBlank() }?.let { field.name.orEmpty() to it } }
        matchmakingExpanded.value = when {
            _matchmaking.value.isNullOrBlank() -> TagsExpandState.None
            // The first text after none starts collapsed; an existing Expanded or Collapsed state
            // is kept.
            matchmakingExpanded.value == TagsExpandState.None -> TagsExpandState.Collapsed
            else -> matchmakingExpanded.value
        }
    }

    fun isMatchmakingExpanded(): StateFlow<TagsExpandState?> = matchmakingExpanded

    /** Expands a collapsed matchmaking block and collapses an expanded one. */
    fun updateInfoExpand() {
        matchmakingExpanded.value = when (matchmakingExpanded.value) {
            TagsExpandState.None -> TagsExpandState.None
            TagsExpandState.Expanded -> TagsExpandState.Collapsed
            TagsExpandState.Collapsed -> TagsExpandState.Expanded
        }
    }
}
