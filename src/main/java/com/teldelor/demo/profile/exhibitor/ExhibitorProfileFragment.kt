/*
 * Shows one exhibitor's profile by collecting the view model's state flows while the view is
 * started and by observing its one-off LiveData events. Taps on favourite, matchmaking, message,
 * meeting and activation steps go to the view model, and the updated state flows back here to be
 * redrawn. The view model receives the fragment's arguments through its factory. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.teldelor.demo.profile.exhibitor

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.R
import com.teldelor.demo.databinding.FragmentExhibitorProfileBinding
import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.exhibitor.model.ExhibitorPresentModel
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket.ViewAction
import com.teldelor.demo.tools.db.entity.helpers.ContentDetail
import com.teldelor.demo.tools.limits.MeetingLimitState
import com.teldelor.demo.tools.limits.MessageLimitState
import com.teldelor.libraries.utils.extension.getAppString
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * An exhibitor's (company's) profile: details, custom fields, categories, matchmaking message, team,
 * favourite, message and meeting request; on the user's own company, the activation steps.
 */
class ExhibitorProfileFragment : Fragment() {

    companion object {
        const val ARG_EXHIBITOR = "ExhibitorProfileFragment.exhibitor"
        const val ARG_FROM_CHAT = "ExhibitorProfileFragment.from.chat"
        /**
         * Key of the deep link target that ExhibitorProfileActivity's linkScreen adds to the
         * intent.
         */
        const val ARG_DEEPLINK_CONTENT = "ExhibitorProfileFragment.deeplink.content"
        const val ARG_ANALYTIC = "ExhibitorProfileFragment.analytic"
        const val ARG_COMPANY = "ExhibitorProfileFragment.company"

        fun arguments(exhibitorAccountId: Long, viewAction: ViewAction?) = bundleOf(ARG_EXHIBITOR to exhibitorAccountId, ARG_ANALYTIC to viewAction)
    }

    /**
     * Scoped to the fragment, so it outlives view recreation; the factory builds it with a
     * SavedStateHandle made from the fragment's arguments.
     */
    private val viewModel: ExhibitorProfileViewModel by viewModels { ExhibitorProfileViewModelFactory }
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: FragmentExhibitorProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentExhibitorProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        // The flag lives in the view model, so the view analytic goes out once per view model, not
        // again on each view recreation such as a rotation.
        if (!viewModel.isAnalyticSend) {
            viewModel.appDelegate.analyticManager.sendActionAnalytic(viewModel.analytic)
            viewModel.isAnalyticSend = true
        }
        b.favouriteButton.setOnClickListener { viewModel.changeFavourite() }
        b.matchmakingTitle.setOnClickListener { viewModel.updateMatchmakingInfoExpand() }
        b.messageButton.setOnClickListener { viewModel.getAccessToMessageByLimits() }
        b.meetingButton.setOnClickListener { viewModel.getAccessToMeetingByLimits() }

        // repeatOnLifecycle cancels these collectors when the view stops and restarts them when it
        // starts again; the state flows hand back their latest value, so the views are redrawn at
        // once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Error changes the title; Loading and Success leave it to showProfile.
                launch { viewModel.exhibitorProfileState.collect { if (it is OperationResult.Error) b.titleText.setText(R.string.exhibitor_profile_not_found) } }
                launch { viewModel.customBlockManager.profile.collect { showProfile(b, it) } }
                // Each pair becomes one text row, such as "City: Oslo".
                launch { viewModel.customBlockManager.customFields.collect { showRows(b.customFieldsContainer, it.map { (name, value) -> "$name: $value" }) } }
                launch {
                    // Combined so that the text and the expand state redraw together whenever
                    // either one changes.
                    viewModel.customBlockManager.matchmaking.combine(viewModel.customBlockManager.isMatchmakingExpanded()) { text, state -> text to state }
                        .collect { (text, state) ->
                            b.matchmakingTitle.isVisible = state != TagsExpandState.None && state != null
                            b.matchmakingText.isVisible = state == TagsExpandState.Expanded
                            b.matchmakingText.text = text
                        }
                }
                launch { viewModel.bottomContainerVisibility.collect { b.bottomContainer.isVisible = it } }
                launch { viewModel.enableMessage.collect { b.messageButton.isVisible = it } }
                // Shown only for Success(true); Loading, Error and Success(false) all hide the
                // button.
                launch { viewModel.enableMeeting.collect { b.meetingButton.isVisible = (it as? OperationResult.Success)?.data == true } }
            }
        }
        // LiveData observers follow the view lifecycle on their own, so they sit outside
        // repeatOnLifecycle.
        viewModel.messageLimitState.observe(viewLifecycleOwner) { showLimit(b, messageText(it)) }
        viewModel.checkMeetingLimitState.observe(viewLifecycleOwner) { event -> event.infoOrNull?.let { showLimit(b, meetingText(it)) } }
        // Only media content is offered for download; other kinds of deep-linked content are
        // ignored here.
        viewModel.downloadContentInfo.observe(viewLifecycleOwner) { event -> (event.infoOrNull as? ContentDetail.ContentMediaDetail)?.let { offerDownload(b, it) } }
        viewModel.action.observe(viewLifecycleOwner) { event -> event.infoOrNull?.let { showActivationStep(b, it) } }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showProfile(b: FragmentExhibitorProfileBinding, profile: ExhibitorPresentModel?) {
        // Hidden until the profile arrives, so the favourite cannot be toggled before there is an
        // account.
        b.favouriteButton.isVisible = profile != null
        profile ?: return
        val model = profile.model
        // Falls back to the exhibitor entity's name when the account has no company.
        b.titleText.text = model.company ?: model.exhibitor?.name
        b.newText.isVisible = profile.showIsNew
        // A parent-company label wins over a pavilion label; with neither, the row is hidden.
        val relation = profile.parentText ?: profile.pavilionText
        b.relationText.isVisible = relation != null
        b.relationText.text = relation?.let { requireContext().getAppString(it) }
        b.warningText.isVisible = profile.isWarning
        b.favouriteButton.setText(if (profile.favoriteState.isFavorite) R.string.exhibitor_profile_unfavourite else R.string.exhibitor_profile_favourite)
        // Disabled while a favourite change runs, so a second tap cannot start another.
        b.favouriteButton.isEnabled = !profile.favoriteState.inProgress
        b.teamTitle.isVisible = profile.teamMembers.isNotEmpty()
        // Each member becomes "name, job title" with any missing part left out, so a member named
        // Ann with no job title shows just "Ann".
        showRows(b.teamContainer, profile.teamMembers.map { listOfNotNull(it.name, it.jobTitle).joinToString(", ") })
    }

    private fun showRows(container: ViewGroup, rows: List<String>) {
        // Cleared first, so each emission replaces the rows instead of appending to them.
        container.removeAllViews()
        rows.forEach { row -> container.addView(TextView(container.context).apply { text = row }) }
    }

    private fun showLimit(b: FragmentExhibitorProfileBinding, text: String) {
        b.limitText.isVisible = true
        b.limitText.text = text
    }

    /**
     * A reached limit picks the per-day or the total message and formats the limit into it; a
     * daily limit of 5 gives the day-limit text with 5.
     */
    private fun messageText(state: MessageLimitState) = when (state) {
        MessageLimitState.Allowed -> getString(R.string.exhibitor_profile_message_allowed)
        is MessageLimitState.LimitReached -> getString(if (state.perDay) R.string.exhibitor_profile_message_day_limit else R.string.exhibitor_profile_message_total_limit, state.limit)
    }

    private fun meetingText(state: MeetingLimitState) = when (state) {
        MeetingLimitState.Allowed -> getString(R.string.exhibitor_profile_meeting_allowed)
        // Loading shows the disabled text too, so the meeting reads as unavailable until the check
        // finishes.
        MeetingLimitState.Disabled, MeetingLimitState.Loading -> getString(R.string.exhibitor_profile_meeting_disabled)
    }

    /** Offers the deep-linked media for download; the system's download manager fetches it. */
    private fun offerDownload(b: FragmentExhibitorProfileBinding, detail: ContentDetail.ContentMediaDetail) {
        // Without a URL, nothing is offered.
        val url = detail.media.url ?: return
        b.downloadButton.isVisible = true
        // Labelled with the media title, or else the URL's last path segment, e.g. "brochure.pdf"
        // for a URL ending in /files/brochure.pdf.
        b.downloadButton.text = getString(R.string.exhibitor_profile_download, detail.media.title ?: Uri.parse(url).lastPathSegment.orEmpty())
        b.downloadButton.setOnClickListener {
            val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(DownloadManager.Request(Uri.parse(url)).setTitle(detail.media.title))
            // Hidden after enqueueing, so one offer starts one download.
            b.downloadButton.isVisible = false
        }
    }

    /** The activation step that the view model asks for; Done reports the step as made. */
    private fun showActivationStep(b: FragmentExhibitorProfileBinding, action: ExhibitorProfileViewModel.Action) {
        b.activationPanel.isVisible = true
        // The Success step has nothing to confirm, so it shows no Done button.
        b.activationDoneButton.isVisible = action != ExhibitorProfileViewModel.Action.Success
        b.activationText.setText(when (action) {
            ExhibitorProfileViewModel.Action.ForcePassword -> R.string.exhibitor_profile_force_password
            ExhibitorProfileViewModel.Action.ForcePhoto -> R.string.exhibitor_profile_force_photo
            ExhibitorProfileViewModel.Action.ForceMessage -> R.string.exhibitor_profile_force_message
            ExhibitorProfileViewModel.Action.Success -> R.string.exhibitor_profile_activated
        })
        // The listener is replaced with each new action, so Done always reports the step currently
        // shown.
        b.activationDoneButton.setOnClickListener {
            when (action) {
                ExhibitorProfileViewModel.Action.ForcePassword -> viewModel.didChangedPassword()
                ExhibitorProfileViewModel.Action.ForcePhoto -> viewModel.didChangedPhoto()
                ExhibitorProfileViewModel.Action.ForceMessage -> viewModel.didChangedMessage()
                ExhibitorProfileViewModel.Action.Success -> Unit
            }
        }
    }
}
