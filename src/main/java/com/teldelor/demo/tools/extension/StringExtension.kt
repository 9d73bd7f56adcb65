/*
 * Negates isNullOrEmpty, so null or empty text gives false.
 */
package com.teldelor.demo.tools.extension

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
