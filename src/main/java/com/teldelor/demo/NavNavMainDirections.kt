/*
 * Builds the NavDirections for the main graph's global actions, ready for NavController.navigate.
 * Each one carries only its action id and no arguments.
 */
package com.teldelor.demo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The global actions of the main graph (res/navigation/nav_nav_main.xml), as Safe Args writes them. */
public class NavNavMainDirections private constructor() {
  public companion object {
    /**
     * JvmStatic lets Java call NavNavMainDirections.navActionExhibitorsListFragment() without
     * going through Companion, and the same holds for each method below.
     */
    @JvmStatic
    public fun navActionExhibitorsListFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_exhibitors_list_fragment)

    @JvmStatic
    public fun navActionMainMenuFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_main_menu_fragment)

    @JvmStatic
    public fun navActionBrandsListFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_brands_list_fragment)

    @JvmStatic
    public fun navActionWebViewFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_web_view_fragment)

    @JvmStatic
    public fun navActionSessionsListFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_sessions_list_fragment)

    @JvmStatic
    public fun navActionUserBadgeFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_user_badge_fragment)

    @JvmStatic
    public fun navActionCompanyProfileFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_company_profile_fragment)

    @JvmStatic
    public fun navActionSessionPagerFragment(): NavDirections = ActionOnlyNavDirections(R.id.nav_action_session_pager_fragment)
  }
}
