/*
 * An account as Room reads it, with image settings for Imaginable that code sets afterwards rather
 * than the query.
 */
package com.teldelor.demo.feature.list.sessions.model

import androidx.room.Ignore
import com.teldelor.libraries.utils.interfaces.Imaginable

data class AccountLiteDbModel(val id: Long, val first_name: String?, val last_name: String?, val photo_file: String?, val company: String? = null) : Imaginable {
    /**
     * Room ignores these, and since they sit outside the constructor they take no part in equals.
     */
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = true
    override val photoSuffix: String? get() = photo_file
    /**
     * Takes the first letter of each name present, e.g. Ann and Lee give AL; no letters gives
     * null.
     */
    override val initials: String? get() = listOfNotNull(first_name, last_name).mapNotNull { it.firstOrNull() }.joinToString("").ifEmpty { null }

    /** "First Last", or the company of an account without names (an exhibitor's). */
    fun toFullTitleLong(): CharSequence? = listOfNotNull(first_name, last_name).joinToString(" ").ifBlank { company }

    /** "First L." */
    fun toFullTitleShort(): CharSequence? = listOfNotNull(first_name, last_name?.firstOrNull()?.let { "$it." }).joinToString(" ").ifBlank { null }
}
