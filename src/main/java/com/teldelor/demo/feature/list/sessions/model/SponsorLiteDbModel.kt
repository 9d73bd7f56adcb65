/*
 * A sponsor row that also works as an image source: its logo is the photo suffix, and its initials
 * are the title's first two letters.
 */
package com.teldelor.demo.feature.list.sessions.model

import androidx.room.Ignore
import com.teldelor.libraries.utils.interfaces.Imaginable

data class SponsorLiteDbModel(val id: Long, val title: String?, val logo: String?) : Imaginable {
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = true
    override val photoSuffix: String? get() = logo
    override val initials: String? get() = title?.take(2)
}
