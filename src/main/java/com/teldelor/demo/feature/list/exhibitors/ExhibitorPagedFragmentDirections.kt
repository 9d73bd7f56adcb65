/*
 * Exposes navigation actions for the exhibitor paged screen by forwarding each call to the
 * matching NavNavMainDirections action, so callers get argument-free NavDirections through this
 * class's companion.
 */
package com.teldelor.demo.feature.list.exhibitors

import androidx.navigation.NavDirections

import com.teldelor.demo.NavNavMainDirections

/**
 * The private constructor blocks instantiation, so these actions are reached only through the
 * companion object.
 */
public class ExhibitorPagedFragmentDirections private constructor() {
  /**
   * Every function here takes no arguments and returns whatever the matching NavNavMainDirections
   * function returns, unchanged.
   */
  public companion object {
    public fun navActionExhibitorsListFragment(): NavDirections =
        NavNavMainDirections.navActionExhibitorsListFragment()

    public fun navActionMainMenuFragment(): NavDirections =
        NavNavMainDirections.navActionMainMenuFragment()

    public fun navActionBrandsListFragment(): NavDirections =
        NavNavMainDirections.navActionBrandsListFragment()

    public fun navActionWebViewFragment(): NavDirections =
        NavNavMainDirections.navActionWebViewFragment()

    public fun navActionSessionsListFragment(): NavDirections =
        NavNavMainDirections.navActionSessionsListFragment()

    public fun navActionUserBadgeFragment(): NavDirections =
        NavNavMainDirections.navActionUserBadgeFragment()

    public fun navActionCompanyProfileFragment(): NavDirections =
        NavNavMainDirections.navActionCompanyProfileFragment()

    public fun navActionSessionPagerFragment(): NavDirections =
        NavNavMainDirections.navActionSessionPagerFragment()
  }
}
