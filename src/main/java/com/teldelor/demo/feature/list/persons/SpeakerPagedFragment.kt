/*
 * Shows speakers as a paged list, with a separate top list above it, and opens a person's profile
 * when an item is tapped or when the view model reports a looked-up account. newInstance writes
 * the session and originating speaker ids into the arguments. The lazily built view model receives
 * those arguments along with repositories taken from the AppDelegate singleton. Both adapters send
 * taps to onItemDetail and favourite toggles to changeFavourite, so every path to a profile passes
 * through the same method.
 */
package com.teldelor.demo.feature.list.persons

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.feature.list.core.ListPresentType
import com.teldelor.demo.feature.list.core.PagedExtendedFragment
import com.teldelor.demo.feature.list.core.SortGroup
import com.teldelor.demo.feature.list.persons.core.PersonPagedViewAdapter
import com.teldelor.demo.feature.list.persons.core.PersonPagedViewModel
import com.teldelor.demo.feature.list.persons.core.PersonType
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.entity.helpers.paged.PersonPagedModel
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.PersonPagedRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.PersonPagedRepositoryInfo
import com.teldelor.libraries.utils.extension.bundleOf
import com.teldelor.libraries.utils.extension.bundleTo

class SpeakerPagedFragment : PagedExtendedFragment<PersonPagedModel, PersonPagedModel, SortGroup.Participants.ParticipantsSortType>() {

    companion object {
        private const val TAG = "SpeakerPagedFragment"
        /**
         * Each key is prefixed with the tag, giving values such as "SpeakerPagedFragment.session".
         */
        const val TAG_ARGUMENT_EXHIBITOR = "$TAG.exhibitor"
        const val KEY_SESSION = "$TAG.session"
        const val KEY_FROM_SPEAKER = "$TAG.from_speaker"
        const val ARG_NOTIFICATION_ID = "$TAG.notification.id"

        /**
         * The session and fromSpeaker ids are written under KEY_SESSION and KEY_FROM_SPEAKER, and
         * these arguments later reach the view model factory.
         */
        @Suppress("SameParameterValue")
        fun newInstance(
            session: Long?,
            enableFiltering: Boolean = true,
            enableScrolling: Boolean = true,
            fromSpeaker: Long? = null,
        ): SpeakerPagedFragment {
            val fragment = SpeakerPagedFragment()
            fragment.arguments = bundleOf(
                KEY_SESSION.bundleTo(session),
                KEY_FROM_SPEAKER.bundleTo(fromSpeaker),
            )
            return fragment
        }
    }

    /**
     * Opens the profile with the analytic action carried by the item, then rotates the banner.
     * Both list taps and the personAccount observer arrive here.
     */
    override fun onItemDetail(id: Long, item: AnalyticActionInfoInterface) {
        FlagPersonProfile.showProfileBy(activity, id, getAnalyticViewAction(item.analyticActionInfo))
        rotateBannerImage()
    }

    /**
     * Built on first access to viewModel. The repository is scoped to the current event's id, or
     * to -1L when there is no event, and it queries SpeakerModerator while the view model itself
     * is told Speaker.
     */
    override val viewModel: PersonPagedViewModel by viewModels {
        AppDelegate.instance.run {
            PersonPagedViewModel.Factory(
                arguments, PersonType.Speaker,
                dbRepository,
                PersonPagedRepositoryImpl(
                    dbRoom,
                    event?.id ?: -1L,
                    PersonPagedRepositoryInfo.Any(PersonType.SpeakerModerator),
                ),
                filterRepository,
                FavouriteRepositoryImpl(
                    updateRepository
                )
            )
        }
    }

    override val emptyTitle: Int = R.string.speaker_list_empty_title
    override val emptyText: Int = R.string.speaker_list_empty_text
    override val emptyImg: Int = R.drawable.empty_list_speakers

    /**
     * Kept lazy so that getString runs only on first read, after the fragment has been attached to
     * a context.
     */
    override val searchQueryHint: CharSequence by lazy { getString(R.string.events_shapers_search_query_hint) }
    override val bannerListType: SponsorshipPojo.ListType = SponsorshipPojo.ListType.Speakers

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The speaker's account, once looked up, opens its profile. Using the
        // view lifecycle stops delivery once the view is destroyed.
        viewModel.personAccount.observe(viewLifecycleOwner) { info -> info.infoOrNull?.run { this@SpeakerPagedFragment.onItemDetail(id, this) } }
    }

    /**
     * Builds the main list adapter, which loads images through glideRequest, opens profiles on tap
     * and toggles favourites.
     */
    override fun createAdapter(): PersonPagedViewAdapter {
        return PersonPagedViewAdapter(ListPresentType.List, true, { glideRequest(it) }, { onItemDetail(it.id, it) }, { item -> changeFavourite(item) })
    }

    override val topListTitle: CharSequence by lazy { getString(R.string.events_shapers_top_profiles) }
    /**
     * Takes the same callbacks as createAdapter and differs only in ListPresentType.TopList.
     */
    override fun createTopListAdapter(): PersonPagedViewAdapter {
        return PersonPagedViewAdapter(ListPresentType.TopList, true, { glideRequest(it) }, {
            onItemDetail(it.id, it)
        }, { item -> changeFavourite(item) })
    }
    override val timingAnalyticName: TimingAnalyticDestination.SpeakerList = TimingAnalyticDestination.SpeakerList
    /**
     * Holds a plural resource id rather than a formatted string.
     */
    override val counterFormat: Int by lazy { R.plurals.eventsShapersPersonsCounterFormat }
}
