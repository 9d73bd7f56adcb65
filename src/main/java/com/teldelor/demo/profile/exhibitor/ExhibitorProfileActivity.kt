/*
 * Opens the exhibitor profile as a screen whose only content is ExhibitorProfileFragment. The
 * companion lambdas build the intent extras through the fragment's arguments helper, so the
 * fragment reads the same keys whichever way it was opened. linkScreen only adds the deep link
 * target on top of those keys.
 */
package com.teldelor.demo.profile.exhibitor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.teldelor.demo.R
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.core.flags.ProfileScreen
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket.ViewAction

/** Hosts [ExhibitorProfileFragment]; its extras are the fragment's arguments. */
class ExhibitorProfileActivity : AppCompatActivity() {

    companion object {
        /** Opens the profile of the exhibitor account [id] ([FlagExhibitorProfile][com.teldelor.demo.feature.core.flags.FlagExhibitorProfile]'s screen). */
        val screen: ProfileScreen = { activity: Activity, id: Long, viewAction: ViewAction? ->
            activity.startActivity(Intent(activity, ExhibitorProfileActivity::class.java)
                .putExtras(ExhibitorProfileFragment.arguments(id, viewAction)))
        }

        /** Opens the profile of the exhibitor account [id], offering the content of [deepLink]. */
        val linkScreen = { activity: Activity, id: Long, viewAction: ViewAction?, deepLink: DeepLinkTarget? ->
            activity.startActivity(Intent(activity, ExhibitorProfileActivity::class.java)
                .putExtras(ExhibitorProfileFragment.arguments(id, viewAction))
                .putExtra(ExhibitorProfileFragment.ARG_DEEPLINK_CONTENT, deepLink))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.exhibitor_profile)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // All the intent extras, the deep link included, become the fragment's arguments, and
            // commitNow adds the fragment before onCreate returns.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ExhibitorProfileFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }
}
