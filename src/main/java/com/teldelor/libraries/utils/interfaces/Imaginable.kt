/*
 * UniversalExternalImage reads these: imageBucket plus photoSuffix form the address, and a blank
 * suffix means no photo.
 */
package com.teldelor.libraries.utils.interfaces

/** Something with a picture: the image at [imageBucket] + [photoSuffix], else a placeholder with [initials]. */
interface Imaginable {
    val initials: String?
    val photoSuffix: String?
    val imageBucket: String?
    val showPlaceholder: Boolean
}
