/*
 * Gives the argument-free navigation action from the external login screen to the launch download
 * screen.
 */
package com.teldelor.demo.launch.login.external

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.teldelor.demo.R

class ExternalLoginFragmentDirections private constructor() {
  companion object {
    fun actionExternalLoginFragmentToLaunchDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_externalLoginFragment_to_launchDownloadFragment)
  }
}
