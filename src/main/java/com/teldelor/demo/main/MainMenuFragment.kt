/*
 * Builds the menu buttons in code from the config's menu list at each view creation; each button
 * maps its menu type to a title string and, on tap, to a target. Most types navigate within the
 * main graph, while Settings and BadgeScan start their own activities outside it.
 */
package com.teldelor.demo.main

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.teldelor.demo.NavNavMainDirections
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentMainMenuBinding
import com.teldelor.demo.models.menu.PredefinedMenuType
import com.teldelor.demo.profile.person.BadgeScanActivity
import com.teldelor.demo.settings.SettingsActivity
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.ui.views.DefiniteButton

/** The main menu: a button for each screen of the event's menu, in the menu's order. */
class MainMenuFragment : Fragment() {

    /**
     * distinct drops repeated types, keeping their first place: e.g. [Speakers, Info, Speakers]
     * gives two buttons; no config gives an empty menu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMainMenuBinding.inflate(inflater, container, false).also { binding ->
            AppDelegate.instance.config?.menu.orEmpty().distinct().forEach { type ->
                binding.menuContainer.addView(DefiniteButton(inflater.context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
                    setText(title(type))
                    // the event's brand fill, apart from the action bar's colour
                    backgroundTintList = ColorStateList.valueOf(ColorManager.brand1)
                    // onBrand1 is the text colour set against the brand1 fill above.
                    setTextColor(ColorManager.onBrand1)
                    setOnClickListener { open(type) }
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }.root

    /**
     * As an expression, this when must cover every type, so a new menu type needs a title here
     * before it compiles.
     */
    private fun title(type: PredefinedMenuType): Int = when (type) {
        PredefinedMenuType.Exhibitors -> R.string.menu_exhibitors
        PredefinedMenuType.Pavilions -> R.string.menu_pavilions
        PredefinedMenuType.Speakers -> R.string.menu_speakers
        PredefinedMenuType.Products -> R.string.menu_products
        PredefinedMenuType.Sponsors -> R.string.menu_sponsors
        PredefinedMenuType.Sessions -> R.string.menu_sessions
        PredefinedMenuType.Schedule -> R.string.menu_schedule
        PredefinedMenuType.Settings -> R.string.settings_title
        PredefinedMenuType.Info -> R.string.menu_info
        PredefinedMenuType.BadgeScan -> R.string.badge_scan
    }

    private fun open(type: PredefinedMenuType) {
        // Found from this fragment, so it is the main graph's controller.
        val navController = NavHostFragment.findNavController(this)
        when (type) {
            // Exhibitors and Sessions go through generated directions, the other graph screens by
            // destination id.
            PredefinedMenuType.Exhibitors -> navController.navigate(NavNavMainDirections.navActionExhibitorsListFragment())
            PredefinedMenuType.Pavilions -> navController.navigate(R.id.pavilionsListFragment)
            PredefinedMenuType.Speakers -> navController.navigate(R.id.speakersListFragment)
            PredefinedMenuType.Products -> navController.navigate(R.id.productsListFragment)
            PredefinedMenuType.Sponsors -> navController.navigate(R.id.sponsorsListFragment)
            PredefinedMenuType.Sessions -> navController.navigate(NavNavMainDirections.navActionSessionsListFragment())
            PredefinedMenuType.Schedule -> navController.navigate(R.id.scheduleFragment)
            // Settings and badge scan open as separate activities, so the destination listener's
            // title and Up arrow do not apply to them.
            PredefinedMenuType.Settings -> startActivity(Intent(requireContext(), SettingsActivity::class.java))
            // Info opens the tabs of the custom blocks.
            PredefinedMenuType.Info -> navController.navigate(R.id.customBlocksFragment)
            PredefinedMenuType.BadgeScan -> startActivity(Intent(requireContext(), BadgeScanActivity::class.java))
        }
    }
}
