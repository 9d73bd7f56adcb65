/*
 * Shows a paged, sortable list of exhibitors, pavilions or both, depending on the arguments and
 * the configured menus, and builds its view model, repository and empty-state resources around
 * that choice. After the view is created, it observes two view-model streams. One is a person
 * resolved from a notification, which opens that profile and marks the notification read. The
 * other is an exhibitor paired with a deep link, which opens the profile with that link. Taps in
 * both adapters go through onItemDetail, which opens the profile by account id and rotates the
 * banner image.
 */
package com.teldelor.demo.feature.list.exhibitors

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedExtendedFragment
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.floorplan.FloorplanHelper
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.menu.PredefinedMenuType
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.entity.helpers.paged.ExhibitorPagedDataModel
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.paged.ExhibitorPagedRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.libraries.utils.extension.bundleOf
import com.teldelor.libraries.utils.extension.bundleTo

class ExhibitorPagedFragment: PagedExtendedFragment<ExhibitorPagedDataModel, ExhibitorPagedDataModel, SortGroup.Exhibitors.ExhibitorsSortType>() {
    companion object {
        private const val TAG = "ExhibitorPagedFragment"
        const val ARG_NOTIFICATION_PERSON_ACCOUNT = "ExhibitorPagedFragment.notification.person.account"
        const val ARG_NOTIFICATION_ID = "ExhibitorPagedFragment.notification.id"
        const val TAG_SHOW_EXHIBITOR_PROFILE_ID = "ExhibitorPagedFragment.show.exhibitor.profile.id"
        const val TAG_SHOW_EXHIBITOR_PROFILE_NAME = "ExhibitorPagedFragment.show.exhibitor.profile.name"
        const val TAG_SHOW_EXHIBITOR_DEEPLINK = "ExhibitorPagedFragment.show.exhibitor.content"
        const val TAG_IS_EXHIBITORS = "ExhibitorPagedFragment.show.is.exhibitor"

        /**
         * Puts the deep-link target under its own key and also sets the base class's from-deeplink
         * flag to true.
         */
        fun bundleForExhibitorDeeplink(deepLink: DeepLinkTarget): Bundle = bundleOf(
            bundleTo(TAG_SHOW_EXHIBITOR_DEEPLINK, deepLink),
            bundleTo(PagedExtendedFragment.ARG_FROM_DEEPLINK, true)
        )

        /**
         * Uses the androidx pair-style bundleOf. The arguments go to the view model factory, and
         * the notification id is read back in initLocalObservers.
         */
        fun bundleForNotification(person: Long, notificationId: Int): Bundle = androidx.core.os.bundleOf(
            ARG_NOTIFICATION_PERSON_ACCOUNT to person,
            ARG_NOTIFICATION_ID to notificationId
        )

        /**
         * The default true leaves the type to the menu check in exhibitorsPageType, while false
         * forces the Pavilions list.
         */
        fun newInstance(isExhibitors: Boolean = true) = ExhibitorPagedFragment().apply {
            arguments = bundleOf(
                bundleTo(TAG_IS_EXHIBITORS, isExhibitors)
            )
        }
    }

    /**
     * Computed once, on first use. For example, no arguments plus a configured Pavilions menu
     * gives Exhibitors, and without that menu it gives Both.
     */
    private val exhibitorsPageType: ExhibitorsPageType by lazy {
        // Unset or true arguments fall through to the menu check; only an explicit false is Pavilions.
        if (arguments?.getBoolean(TAG_IS_EXHIBITORS, true) == false) ExhibitorsPageType.Pavilions
        else if (Config.isMenuExist(PredefinedMenuType.Pavilions)) ExhibitorsPageType.Exhibitors else ExhibitorsPageType.Both
    }

    /**
     * The same page type goes to both the repository and the factory, so the query and the view
     * model agree on what is listed.
     */
    override val viewModel: ExhibitorPagedViewModel by viewModels {
        ExhibitorPagedViewModel.Factory(
            arguments,
            AppDelegate.instance.dbRepository,
            ExhibitorPagedRepositoryImpl(
                AppDelegate.instance.dbRoom,
                exhibitorsType = exhibitorsPageType
            ),
            AppDelegate.instance.filterRepository,
            FavouriteRepositoryImpl(AppDelegate.instance.updateRepository),
            exhibitorsPageType
        )
    }

    override val bannerListType: SponsorshipPojo.ListType = SponsorshipPojo.ListType.Exhibitors

    override val topListTitle: CharSequence by lazy {
        // A missing config, a missing title or one that is only whitespace all end as an empty
        // string.
        AppDelegate.instance.config?.sponsorExhibitorsBlockTitle?.trim()?.takeIf { it.isNotEmpty() } ?: ""
    }

    override val emptyTitle: Int by lazy {
        // Only Pavilions gets the pavilion placeholders; Exhibitors and Both share the exhibitor
        // title, text and image.
        if (exhibitorsPageType == ExhibitorsPageType.Pavilions) R.string.placeholder_pavilions_list_title else R.string.placeholder_exhibitors_list_title
    }

    override val emptyText: Int by lazy {
        if (exhibitorsPageType == ExhibitorsPageType.Pavilions) R.string.placeholder_pavilions_list_text else R.string.placeholder_exhibitors_list_text
    }

    override val emptyImg: Int by lazy {
        if (exhibitorsPageType == ExhibitorsPageType.Pavilions) R.drawable.ic_placeholder_pavilions_180 else R.drawable.ic_placeholder_exhibitors_180
    }

    override val searchQueryHint: CharSequence by lazy {
        getString(R.string.toolbar_search_title)
    }

    override val counterFormat: Int = R.plurals.exhibitors_counter

    override val timingAnalyticName = TimingAnalyticDestination.ExhibitorList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLocalObservers()
    }

    override fun onItemDetail(id: Long, item: AnalyticActionInfoInterface) {
        // The analytic view action comes from the tapped item, and the banner rotates after each
        // opened profile.
        FlagExhibitorProfile.showExhibitorProfileByAccountId(activity, id, viewAction = getAnalyticViewAction(item.analyticActionInfo))
        rotateBannerImage()
    }

    private fun initLocalObservers() {
        viewModel.personFromNotification.observe(viewLifecycleOwner){
            val person = it?.infoOrNull
            // Only a resolved person opens the profile; after that the notification, when one was
            // given, is marked read.
            if(person != null){
                onItemDetail(person.id, person)
                // getInt falls back to -1 when the key is absent, so a plain person argument opens
                // the profile without marking anything read.
                arguments?.getInt(ARG_NOTIFICATION_ID, -1)?.takeIf { it != -1 }?.let { notificationId ->
                    AppDelegate.instance.markNotificationRead(notificationId)
                }
            }
        }

        viewModel.showExhibitor.observe(viewLifecycleOwner){
            // The value holds an account and its deep-link target; a null info ends this update
            // silently.
            val (account, link) = it.infoOrNull ?: return@observe
            FlagExhibitorProfile.showExhibitorProfile(activity, account, getAnalyticViewAction(account.analyticActionInfo), deepLinkTarget = link)
            rotateBannerImage()
        }
    }

    /**
     * The item's account is used as the profile id. The booth callback gets hall, sector and
     * boothId, and hands them to openFloorPlan as boothId, hall, sector.
     */
    override fun createAdapter(): ExhibitorPagedViewAdapter =
        ExhibitorPagedViewAdapter(
            ListPresentType.List, ::glideRequest, {onItemDetail(it.account, it)}, ::changeFavourite, { hall, sector, boothId ->
            FloorplanHelper.openFloorPlan(activity, AppDelegate.instance.config, boothId, hall, sector)
        })

    /**
     * The top list shares the tap and favourite handlers, but its booth callback does nothing.
     */
    override fun createTopListAdapter(): ExhibitorPagedViewAdapter =
        ExhibitorPagedViewAdapter(ListPresentType.TopList, ::glideRequest, { onItemDetail(it.account, it)}, ::changeFavourite, { _, _, _ -> })
}
