/*
 * Gives this fragment named navigation directions, each forwarding to the matching action of
 * NavNavMainDirections. No arguments are added, so callers get exactly the main graph's
 * directions.
 */
package com.teldelor.demo.feature.list.persons

import androidx.navigation.NavDirections
import com.teldelor.demo.NavNavMainDirections

/**
 * The private constructor blocks instances, so the functions are reached only through the
 * companion.
 */
class SpeakerPagedFragmentDirections private constructor() {

    companion object {

        /**
         * Every function below delegates directly and unchanged to the function of the same name
         * in NavNavMainDirections.
         */
        fun navActionBrandsListFragment(): NavDirections =
            NavNavMainDirections.navActionBrandsListFragment()

        fun navActionCompanyProfileFragment(): NavDirections =
            NavNavMainDirections.navActionCompanyProfileFragment()

        fun navActionExhibitorsListFragment(): NavDirections =
            NavNavMainDirections.navActionExhibitorsListFragment()

        fun navActionMainMenuFragment(): NavDirections =
            NavNavMainDirections.navActionMainMenuFragment()

        fun navActionSessionPagerFragment(): NavDirections =
            NavNavMainDirections.navActionSessionPagerFragment()

        fun navActionSessionsListFragment(): NavDirections =
            NavNavMainDirections.navActionSessionsListFragment()

        fun navActionUserBadgeFragment(): NavDirections =
            NavNavMainDirections.navActionUserBadgeFragment()

        fun navActionWebViewFragment(): NavDirections =
            NavNavMainDirections.navActionWebViewFragment()
    }
}
