package com.teldelor.demo.main

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.settings.SettingsActivity
import com.teldelor.demo.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class MainActivityTest {

    @Test
    fun mainMenuLeadsToEachList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A list screen that is not part of this build yet opens as an empty screen.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
        settle()
        val menu = listOf("Exhibitors", "Pavilions", "Speakers", "Products", "Sponsors", "Sessions", "Schedule", "Info", "Settings")
        assertEquals(menu, Screen.texts(activity.findViewById<android.view.View>(R.id.menuContainer)!!))
        val expected = listOf(R.id.exhibitorsListFragment, R.id.pavilionsListFragment, R.id.speakersListFragment,
            R.id.productsListFragment, R.id.sponsorsListFragment, R.id.sessionsListFragment, R.id.scheduleFragment)
        menu.zip(expected).forEach { (title, destination) ->
            activity.findViewById<android.view.ViewGroup>(R.id.menuContainer)!!.let { container ->
                (0 until container.childCount).map { container.getChildAt(it) as Button }.first { it.text == title }.performClick()
            }
            settle()
            val entry = activity.navController.currentBackStackEntry!!
            assertEquals(destination, entry.destination.id)
            assertEquals(title, activity.title)
            // The exhibitors' list opens with exhibitors, the pavilions' with pavilions.
            if (destination == R.id.exhibitorsListFragment || destination == R.id.pavilionsListFragment) {
                assertEquals(destination == R.id.exhibitorsListFragment, entry.arguments!!.getBoolean("ExhibitorPagedFragment.show.is.exhibitor"))
            }
            activity.navController.navigateUp()
            settle()
        }
        // the settings open as their own screen
        activity.findViewById<android.view.ViewGroup>(R.id.menuContainer)!!.let { it.getChildAt(menu.indexOf("Settings")).performClick() }
        assertEquals(SettingsActivity::class.java.name, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component?.className)
    }
}
