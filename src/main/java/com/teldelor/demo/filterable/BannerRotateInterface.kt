/*
 * Callers advance a banner only through rotateBannerImage.
 */
package com.teldelor.demo.filterable

/** A banner that can move on to its next sponsor. */
interface BannerRotateInterface {
    fun rotateBannerImage()
}
