/*
 * Shows the user's schedule with a tab for each day above one list. Tabs are built from
 * `viewModel.days`, and choosing a tab calls `selectDay`. While the view is started, each new
 * `DataHelper` from `presentDiaryData` is sent to a `CalendarAdapter`, which may clear the list
 * first and scroll once the new rows are in. Taps are resolved against the adapter's current list
 * and dispatched by the kind of item tapped.
 */
package com.teldelor.demo.feature.list.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.teldelor.demo.databinding.FragmentCalendarBinding
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.core.flags.FlagPersonProfile
import com.teldelor.demo.feature.list.schedule.content.CalendarAdapter
import com.teldelor.demo.feature.list.schedule.content.presentmodel.BlockedTimePresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.EventPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.MeetingPresentModel
import com.teldelor.demo.feature.list.schedule.content.presentmodel.SessionPresentModel
import com.teldelor.demo.feature.profile.session.SessionPresentType
import com.teldelor.demo.feature.profile.session.SessionProfileActivity
import com.teldelor.demo.feature.profile.schedule.blockedTime.BlockedTimeProfileActivity.Companion.showBlockedTimeProfileById
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** My schedule: a tab per event day over the day's list; it scrolls once to the current time. */
class CalendarFragment : Fragment() {
    /**
     * Built by the view model's own factory and scoped to this fragment.
     */
    val viewModel: CalendarPagerViewModel by viewModels { CalendarPagerViewModel.Factory() }
    /**
     * The last helper drawn, compared by identity so that the same data is not drawn twice.
     */
    private var shown: CalendarPagerViewModel.DataHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCalendarBinding.inflate(inflater, container, false)
        // Reset for each new view, so a recreated view draws the current data even when it is the
        // same helper instance as before.
        shown = null
        // Each callback looks up the tapped position in the adapter's current list, and an
        // out-of-range position does nothing. A meeting opens the first participant on the other
        // side, or nothing if there is none. Sponsor taps are ignored.
        val adapter = CalendarAdapter(
            onItemSelect = { position ->
                when (val item = adapterItem(binding, position)) {
                    is BlockedTimePresentModel -> activity?.showBlockedTimeProfileById(item.id)
                    is SessionPresentModel -> startActivity(SessionProfileActivity.intent(requireContext(), item.id, SessionPresentType.Session, item.title?.toString()))
                    is EventPresentModel -> startActivity(SessionProfileActivity.intent(requireContext(), item.id, SessionPresentType.ExhibitorEvent, item.title?.toString()))
                    is MeetingPresentModel -> item.participantsOtherSide?.firstOrNull()?.let { FlagPersonProfile.showProfileBy(activity, it.id, null) }
                    else -> Unit
                }
            },
            onSchedule = viewModel::changeSchedule,
            onExhibitorClick = { position ->
                (adapterItem(binding, position) as? EventPresentModel)?.exhibitorAccountId?.let { FlagExhibitorProfile.showExhibitorProfileByAccountId(activity, it, null) }
            },
            onSponsorSelect = {},
        )
        // Kept in a local so that the commit callback below can scroll it.
        val layoutManager = LinearLayoutManager(inflater.context)
        binding.scheduleList.layoutManager = layoutManager
        binding.scheduleList.adapter = adapter
        // Tab labels show the abbreviated weekday, the day of the month and the abbreviated month,
        // in the default locale.
        val format = DateTimeFormatter.ofPattern("EEE d MMM")
        // Each tab carries its `LocalDate` as its tag, which the listener reads back; the tab for
        // the selected day is selected as it is added.
        viewModel.days.forEach { day ->
            binding.dayTabs.addTab(binding.dayTabs.newTab().setText(day.format(format)).setTag(day), day == viewModel.selectedDay.value)
        }
        // With one day or none, the tabs are hidden.
        binding.dayTabs.isVisible = viewModel.days.size > 1
        // Added after the tabs, so selecting a tab while adding it does not call `selectDay`.
        binding.dayTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The cast holds because every tab was tagged with a `LocalDate` above.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectDay(tab.tag as java.time.LocalDate)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.presentDiaryData.filterNotNull().collect { helper ->
                    // Coming back to the screen brings the last rows again; they are shown (and scrolled to) once.
                    if (helper === shown) return@collect
                    shown = helper
                    // Clearing first means the new rows replace the old ones instead of being
                    // diffed against them.
                    if (helper.isFullUpdate) adapter.submitList(null)
                    // Scrolls only after the list is committed, putting the target row at the top;
                    // a helper with no scroll position leaves the scroll where it is.
                    adapter.submitList(helper.data) { helper.scrollPosition?.let { layoutManager.scrollToPositionWithOffset(it, 0) } }
                    binding.scheduleEmpty.isVisible = helper.data.isEmpty()
                }
            }
        }
        return binding.root
    }

    /**
     * The cast holds because `scheduleList` only ever gets a `CalendarAdapter`; `getOrNull`
     * returns null for a stale position.
     */
    private fun adapterItem(binding: FragmentCalendarBinding, position: Int) = (binding.scheduleList.adapter as CalendarAdapter).currentList.getOrNull(position)
}
