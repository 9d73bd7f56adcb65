/*
 * Launches the app through Screen.launch and checks the launcher activity and Application classes.
 * It requires one resumed SplashVideoFragment before printing the screen's texts and a screenshot.
 */
package com.teldelor.demo

import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.launch.LaunchActivity
import com.teldelor.demo.launch.video_splash.SplashVideoFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start: the launcher comes up with the manifest's Application and shows its first screen.
 * Run alone (README), it prints the screen's texts and writes target/screens/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun launcherShowsTheSplashVideo() {
        val activity = Screen.launch().get()
        assertTrue(activity is LaunchActivity)
        assertTrue(activity.application is AppDelegate)
        // single fails unless exactly one fragment is attached.
        val shown = (activity as FragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(shown is SplashVideoFragment && shown.isResumed)
        println("Screen texts: " + Screen.texts(activity))
        // The class's NATIVE graphics mode makes the drawn window hold real rendered pixels.
        println("Screenshot: " + Screen.screenshot(activity, "start").absolutePath)
    }
}
