/*
 * Lets a list fragment tell its host, naming itself, whether its list is currently empty.
 */
package com.teldelor.demo.feature.list.core

import androidx.fragment.app.Fragment

/** A screen hosting short ("lite") lists, told whether each list is empty. */
interface PagedLiteCountInterface {
    fun onChangeEmptyState(fragment: Fragment, isEmpty: Boolean)
}
