/*
 * Callback that receives the view whose star was clicked.
 */
package com.teldelor.demo.filterable

import android.view.View

interface OnStarClickInterface {
    fun onStar(view: View)
}
