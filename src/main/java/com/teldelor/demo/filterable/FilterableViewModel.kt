/*
 * Base view model for filterable lists; subclasses start loading in startRequestData.
 */
package com.teldelor.demo.filterable

import androidx.lifecycle.ViewModel

/** The view model of a [FilterableListFragment]; its factory asks it for its data once it is made. */
abstract class FilterableViewModel<M> : ViewModel() {
    abstract fun startRequestData()
}
