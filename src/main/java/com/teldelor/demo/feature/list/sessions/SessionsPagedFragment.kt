/*
 * Connects the sessions list screen to SessionsPagedViewModel. The view model is built lazily from
 * the list type in the arguments, and both adapters get this fragment as their SessionItemActions.
 * Every tap comes back here to start a profile, call the view model or open an exhibitor. The
 * overridden values are the texts, banner list, counter and timing name that the paged base
 * fragment asks for.
 */
package com.teldelor.demo.feature.list.sessions

import androidx.fragment.app.viewModels
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.list.core.PagedExtendedFragment
import com.teldelor.demo.feature.list.recommendations.adapter.RecommendationsSessionAdapter
import com.teldelor.demo.feature.list.sessions.adapter.SessionItemActions
import com.teldelor.demo.feature.list.sessions.adapter.SessionsPagedViewAdapter
import com.teldelor.demo.feature.list.sessions.model.SessionListItem
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.feature.profile.session.SessionProfileActivity
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.db.entity.helpers.SessionListDbModel
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl

/**
 * The sessions list of the [SessionListPresentType] in the argument [ARG_LIST_TYPE] (both kinds
 * without it), with the recommended sessions' cards on top. A row or card opens the session's
 * profile; its buttons schedule, buy or join it, or open its exhibitor or a sponsor's exhibitor.
 */
class SessionsPagedFragment : PagedExtendedFragment<SessionListDbModel, SessionListDbModel, Unit>(), SessionItemActions {

    /**
     * viewModels keeps one view model per fragment and runs this factory only on first access, so
     * ARG_LIST_TYPE must be set before then; a missing or non-type argument gives Both.
     */
    override val viewModel: SessionsPagedViewModel by viewModels {
        val type = arguments?.getSerializable(ARG_LIST_TYPE) as? SessionListPresentType ?: SessionListPresentType.Both
        SessionsPagedViewModel.Factory(type, FavouriteRepositoryImpl(AppDelegate.instance.updateRepository))
    }

    override val emptyTitle: Int = R.string.sessions_list_empty
    override val emptyText: Int = R.string.sessions_list_empty_text
    override val emptyImg: Int = R.drawable.ic_placeholder_image
    /**
     * Lazy because getString needs the fragment attached; reading it earlier would throw.
     */
    override val searchQueryHint: CharSequence by lazy { getString(R.string.sessions_search_hint) }
    override val bannerListType: SponsorshipPojo.ListType = SponsorshipPojo.ListType.Sessions
    override val topListTitle: CharSequence by lazy { getString(R.string.sessions_recommended) }
    override val counterFormat: Int = R.plurals.sessions_counter
    override val timingAnalyticName: TimingAnalyticDestination = TimingAnalyticDestination.SessionList

    /**
     * Both adapters report taps back to this fragment and load images through glideRequest.
     */
    override fun createAdapter() = SessionsPagedViewAdapter(::glideRequest, this)
    override fun createTopListAdapter() = RecommendationsSessionAdapter(::glideRequest, this)

    /**
     * An item that is not a SessionListItem still opens a profile, as a plain session with no
     * title; the banner rotates after every opening.
     */
    override fun onItemDetail(id: Long, item: AnalyticActionInfoInterface) {
        val session = item as? SessionListItem
        startActivity(SessionProfileActivity.intent(requireContext(), id, session?.presentType ?: SessionPresentType.Session, session?.payload?.title?.toString()))
        rotateBannerImage()
    }

    override fun onItemDetail(item: SessionListItem) = onItemDetail(item.id, item)
    override fun onSchedule(item: SessionListItem) = viewModel.changeSchedule(item)
    override fun onAddToBasket(item: SessionListItem) = viewModel.addToBasket(item)
    /** An online session is joined on its profile. */
    override fun onGoToMeeting(item: SessionListItem) = onItemDetail(item)

    /**
     * Does nothing for a row with no exhibitor id.
     */
    override fun onExhibitor(item: SessionListItem) {
        item.exhibitorId?.let { FlagExhibitorProfile.showExhibitorProfileByAccountId(activity, it, getAnalyticViewAction(item.analyticActionInfo)) }
    }

    /**
     * The view model calls back, on the main thread, only when the sponsor has an exhibitor
     * account; no analytic action is passed.
     */
    override fun onSponsorSelect(sponsor: SponsorLiteDbModel) = viewModel.sponsorExhibitor(sponsor) {
        FlagExhibitorProfile.showExhibitorProfileByAccountId(activity, it, null)
    }

    companion object {
        const val ARG_LIST_TYPE = "SessionsPagedFragment.list.type"
    }
}
