/*
 * Maps a person row to a list item that can be favourited and shows an image. Analytics mark it as
 * Person, its id doubles as the favourite key, and its photo comes from photo_file.
 */
package com.teldelor.demo.tools.db.entity.helpers.paged

import androidx.room.Ignore
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.libraries.utils.interfaces.Imaginable

/** A row of a person list with the user's favourite state and its progress flag. */
data class PersonPagedModel(
    val id: Long,
    val first_name: String?,
    val last_name: String?,
    val company: String?,
    val job_title: String?,
    val photo_file: String?,
    val favorite: Boolean,
    val progress: Boolean,
) : FavouriteAnalyticInterface, Imaginable {
    @get:Ignore override val analyticActionInfo get() = AnalyticActionInfo(ObjectType.Person, id)
    @get:Ignore override val idFavorite get() = id
    /**
     * Joins the names that are present with a space. First "A" with last name null gives "A"; both
     * null gives "".
     */
    @get:Ignore val title get() = listOfNotNull(first_name, last_name).joinToString(" ")

    /**
     * Takes the first letter of each name present: "Ann" and "Lee" give "AL". An empty name adds
     * nothing, since firstOrNull is null for it.
     */
    @get:Ignore override val initials get() = listOfNotNull(first_name, last_name).mapNotNull { it.firstOrNull() }.joinToString("")
    @get:Ignore override val photoSuffix get() = photo_file
    /**
     * Set by the list after loading. Room skips it, and equals ignores it.
     */
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = false
}
