/*
 * Holds an Imaginable, a placeholder flag and an optional image bucket, null by default.
 */
package com.teldelor.demo.filterable

import com.teldelor.libraries.utils.interfaces.Imaginable

data class ImageInfoHelper(val imageInfo: Imaginable, val showPlaceholder: Boolean, val imageBucket: String? = null)
