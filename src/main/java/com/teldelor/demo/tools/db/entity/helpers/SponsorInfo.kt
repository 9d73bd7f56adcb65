/*
 * Reads a SponsorshipEntity flat together with six non-null show_in_ flags that sit outside the
 * entity itself.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity

data class SponsorInfo(
    @Embedded val sponsorship: SponsorshipEntity,
    val show_in_session: Boolean,
    val show_in_posters: Boolean,
    val show_in_exhibitors: Boolean,
    val show_in_attendees: Boolean,
    val show_in_products: Boolean,
    val show_in_cover: Boolean,
)
