/*
 * Shows sponsors in a paged list and keeps it in step with the view model. The view model is built
 * from the app's Room database and its update repository. The adapter gets Glide loads and
 * navigation callbacks. While the view is started, two flows feed the screen: pages go to the
 * adapter, and the count shows or hides the empty message.
 */
package com.teldelor.demo.feature.list.sponsors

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
import com.bumptech.glide.Glide
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentSponsorsLiteBinding
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.floorplan.FloorplanHelper
import com.teldelor.demo.tools.db.repository.paged.FavouriteRepositoryImpl
import com.teldelor.demo.tools.db.repository.paged.SponsorPagedRepository
import kotlinx.coroutines.launch

/**
 * The compact sponsors list: a row opens the sponsor's exhibitor profile, its star connects (when
 * [SponsorPagedLiteViewModel] offers it) and its stand chips open the floor plan.
 */
class SponsorPagedLiteFragment : Fragment() {

    val viewModel: SponsorPagedLiteViewModel by viewModels {
        // The factory runs only when no view model exists yet in this fragment's store.
        AppDelegate.instance.run { SponsorPagedLiteViewModel.Factory(SponsorPagedRepository(dbRoom), FavouriteRepositoryImpl(updateRepository)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSponsorsLiteBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSponsorsLiteBinding.bind(view)
        val adapter = SponsorPagedLiteAdapter(
            { Glide.with(this).load(it.imageBucket.orEmpty() + it.photoSuffix.orEmpty()) },
            { item -> item.account?.let { FlagExhibitorProfile.showExhibitorProfileByAccountId(activity, it, null) } },
            viewModel::changeFavourite,
            { item, hall, sector -> FloorplanHelper.openFloorPlan(activity, AppDelegate.instance.config, item.account, hall, sector) },
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Launched in its own child because collect suspends until its flow ends, and the
                // count collector below has to run at the same time.
                launch { viewModel.pagingData.collect(adapter::submitData) }
                // The empty message shows only when the count is exactly zero.
                viewModel.count.collect { binding.emptyText.isVisible = it == 0 }
            }
        }
    }
}
