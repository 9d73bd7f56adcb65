/*
 * Carries one sponsorship: sponsor id, link, the list types it appears on and its images. Lists
 * and images default to empty.
 */
package com.teldelor.demo.tools.db.pojo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A sponsorship as the banner shows it: the sponsor, its link, the lists whose banner shows it and its banner images. */
data class SponsorshipPojo(
    val id: Long,
    val sponsor: Long,
    val link: String? = null,
    val lists: List<ListType> = emptyList(),
    val images: List<Image> = emptyList(),
) {
    /**
     * Parcelable through Parcelize, so a list type can be put into a Bundle or intent extra.
     */
    @Parcelize
    enum class ListType : Parcelable { Exhibitors, Products, Speakers, Visitors, Sessions }

    /** A portrait image for phones, a wide one for tablets and landscape. */
    enum class ImageType { Portrait, Tablet }

    data class Image(val type: ImageType, val link: String?)
}
