/*
 * Drives the launch screens from two flows of the shared LaunchViewModel: whether the splash is
 * over and which event was chosen. Their combination yields the event only once both hold, and at
 * that moment the container is swapped for the launch graph, opened on the login page. The login
 * page reports back through loginSuccess, which stores the user and moves the graph on.
 */
package com.teldelor.demo.launch

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.launch.login.external.ExternalLoginFragment
import com.teldelor.demo.launch.login.external.ExternalLoginFragmentDirections
import com.teldelor.demo.launch.login.external.ExternalLoginViewModelInterface
import com.teldelor.demo.launch.video_splash.SplashVideoFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The launcher: hosts the launch screens, starting with the splash video when the settings ask for
 * it. Once the splash is over and the event is known, the launch graph shows the event's login page,
 * then the download of the event's data.
 */
class LaunchActivity : AppCompatActivity(), LaunchColorizeListener, ExternalLoginViewModelInterface {

    private val viewModel: LaunchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        // Any splash type but 2 skips the video fragment and marks the splash over at once.
        if (AppDelegate.getInstance().commonSettings.splashType != 2) {
            viewModel.hideSplash()
        } else if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the splash
            // fragment itself, so a restored one is not replaced by a new one.
            supportFragmentManager.beginTransaction().replace(R.id.launchContainer, SplashVideoFragment()).commit()
        }
        // takeIf turns the pair into the event or null: hidden=false with an event gives null,
        // hidden=true with no event gives null, and only hidden=true with an event passes it on.
        viewModel.splashHidden.combine(viewModel.event) { hidden, event -> event.takeIf { hidden } }
            .onEach { event ->
                if (event != null && supportFragmentManager.findFragmentById(R.id.launchContainer) !is NavHostFragment) {
                    // The graph's start screen gets the login page address and the event's web
                    // front as arguments.
                    val host = NavHostFragment.create(R.navigation.launch_graph, ExternalLoginFragment.bundle(viewModel.loginUrl(event), event.webUrl))
                    // As primary navigation fragment the host takes the back presses, so Back
                    // steps within the graph.
                    supportFragmentManager.beginTransaction().replace(R.id.launchContainer, host).setPrimaryNavigationFragment(host).commit()
                }
            }.launchIn(lifecycleScope)
    }

    override fun colorize(colors: List<Int>) {
        // Missing colours leave the window as it is: an empty list changes nothing, a one-colour
        // list only the status bar.
        colors.firstOrNull()?.let { window.statusBarColor = it }
        colors.getOrNull(1)?.let { window.setBackgroundDrawable(ColorDrawable(it)) }
    }

    /** The login is done: keeps the user and goes on to the download of the event's data. */
    override fun loginSuccess(json: String) {
        // The user is stored before navigating on; the cast holds because the login page reporting
        // here lives in the graph host.
        viewModel.login(json)
        (supportFragmentManager.findFragmentById(R.id.launchContainer) as NavHostFragment).navController
            .navigate(ExternalLoginFragmentDirections.actionExternalLoginFragmentToLaunchDownloadFragment())
    }
}
