/*
 * Room row for an exhibitor that also implements Imaginable, supplying its logo as the photo
 * suffix and a one-letter initial for image display.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.teldelor.libraries.utils.interfaces.Imaginable

@Entity(tableName = "exhibitor")
data class ExhibitorEntity(
    @PrimaryKey val id: Long,
    val name: String? = null,
    val company: String? = null,
    val slug: String? = null,
    val external_id: String? = null,
    val profile_is_visible: Boolean? = null,
    val country: String? = null,
    val logo: String? = null,
    val isPavilion: Boolean? = null,
    val isParent: Boolean? = null,
    val isNew: Boolean? = null,
) : Imaginable {
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = false
    override val photoSuffix: String? get() = logo
    /**
     * Takes the first letter of company, falling back to name only when company is null; for
     * example company "Acme" gives "A", and both null give null.
     */
    override val initials: String? get() = (company ?: name)?.take(1)
}
