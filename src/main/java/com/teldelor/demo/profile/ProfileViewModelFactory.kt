/*
 * Lets ViewModelProvider build a profile view model from its activity and start its data request
 * before handing it back.
 */
package com.teldelor.demo.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the view model of a profile screen from the screen (its intent) and asks it for its data. */
abstract class ProfileViewModelFactory<T, VM : FavoriteProfileViewModel<T>>(private val activity: BaseProfileActivity<T>) : ViewModelProvider.Factory {

    abstract fun listViewModel(activity: BaseProfileActivity<T>): VM

    @Suppress("UNCHECKED_CAST")
    override fun <T2 : ViewModel> create(modelClass: Class<T2>): T2 {
        val model = listViewModel(activity)
        // Throws when the provider asks for a class that the built model cannot be cast to.
        if (!modelClass.isAssignableFrom(model.javaClass)) throw IllegalArgumentException("ViewModel Not Found")
        model.startRequestData()
        return model as T2
    }
}
