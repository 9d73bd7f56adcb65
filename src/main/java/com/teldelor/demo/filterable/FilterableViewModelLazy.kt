/*
 * Builds a Lazy that resolves the fragment's view model on first access through
 * createViewModelLazy. By default the fragment is the store owner and supplies its default
 * creation extras; a null factoryProducer falls back to the fragment's default factory.
 */
package com.teldelor.demo.filterable

import androidx.annotation.MainThread
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.teldelor.demo.tools.db.entity.helpers.Favorite

/**
 * Returns a lazy delegate to the [FilterableViewModel] of this [FilterableListFragment]
 */
@MainThread
inline fun <M: Favorite, reified VM: FilterableViewModel<M>>
        /**
         * The store is read inside a lambda, so the owner is not asked for it until the delegate
         * is first read.
         */
        FilterableListFragment<M>.viewModels(noinline ownerProducer: () -> ViewModelStoreOwner = { this },
                                             noinline extrasProducer: () -> CreationExtras = { this.defaultViewModelCreationExtras },
                                             noinline factoryProducer: (() -> ListViewModelFactory<M, VM>)? = null
): Lazy<VM> =
    createViewModelLazy(VM::class, {ownerProducer().viewModelStore}, extrasProducer, factoryProducer)
