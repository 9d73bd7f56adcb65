/*
 * Reads the login's two addresses from the fragment arguments once and derives the registration
 * address, so all of them outlive a recreated view.
 */
package com.teldelor.demo.launch.login.external

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The external login's addresses: the login page, the event's web front and its registration page. */
class ExternalLoginViewModel(arguments: Bundle?) : ViewModel() {

    val startUrl: String? = arguments?.getString(ExternalLoginFragment.ArgExternalUrl)
    val frontUri: Uri? = arguments?.getString(ExternalLoginFragment.ArgWebUrl)?.let(Uri::parse)
    /**
     * Keeps everything of the front address but its path, which is replaced; null without a front
     * address.
     */
    val registerUrlString: String? = frontUri?.buildUpon()?.path("index/registration")?.build()?.toString()

    /** The page to reopen with a new view: the login page until another page has loaded. */
    var lastUrl: String? = startUrl

    /**
     * Hands the fragment's arguments to the view model, which reads them only at creation.
     */
    class Factory(private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ExternalLoginViewModel(arguments) as T
    }
}
