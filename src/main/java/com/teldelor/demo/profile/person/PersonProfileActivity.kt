/*
 * Starts the person profile screen and puts its fragment in place. The extras carry the id, the
 * badge code and the scan flag under the view model's keys, which is how the fragment's view model
 * learns which person to load.
 */
package com.teldelor.demo.profile.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.teldelor.demo.R
import com.teldelor.demo.feature.core.flags.ProfileScreen

/** Hosts [PersonProfileFragment]; opened by FlagPersonProfile (by account id) and by the badge scan (by code). */
class PersonProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_profile)
        setTitle(R.string.person_profile)
        // Added only on first creation, since on recreation the fragment manager restores it; with
        // no extras, the fragment gets an empty bundle.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.personContainer, PersonProfileFragment.newInstance(intent.extras ?: Bundle())).commit()
    }

    companion object {
        fun intent(context: Context, id: Long, barcode: String? = null, fromScan: Boolean = false): Intent =
            Intent(context, PersonProfileActivity::class.java).putExtras(bundleOf(
                PersonProfileContentViewModel.ARG_ID to id,
                PersonProfileContentViewModel.ARG_BARCODE to barcode,
                PersonProfileContentViewModel.ARG_FROM_SCAN to fromScan))

        /**
         * Matches ProfileScreen but ignores the analytic view action and opens by id, with no
         * code.
         */
        val screen: ProfileScreen = { activity: Activity, id, _ -> activity.startActivity(intent(activity, id)) }
    }
}
