/*
 * Builds the list view model from the stored fragment and starts its data request before returning
 * it. When the fragment's arguments carry the deep-link flag, it also clears the app's pending
 * deep link. The fragment reference is dropped after the first create, so each factory serves a
 * single create call.
 */
package com.teldelor.demo.filterable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.tools.db.entity.helpers.FavoriteInterface

abstract class ListViewModelFactory<M : FavoriteInterface, T: FilterableViewModel<M>>
        (fragment: FilterableListFragment<M>)
    : ViewModelProvider.Factory {

    private var fragment: FilterableListFragment<M>? = fragment

    abstract fun listViewModel(fragment: FilterableListFragment<M>): T

    @Suppress("UNCHECKED_CAST")
    override fun <T2 : ViewModel> create(modelClass: Class<T2>): T2 {
        val model = listViewModel(this.fragment!!)
        this.fragment?.let { fragment ->
            fragment.arguments?.let {
                if (it.getBoolean("FilterableListFragment.from.deeplink")) {
                    AppDelegate.getInstance().deepLink = null
                }
            }
        }
        this.fragment = null
        // On a class mismatch, the data request is never started and IllegalArgumentException is
        // thrown.
        if (modelClass.isAssignableFrom(model.javaClass)) {
            model.startRequestData()
            return model as T2
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
