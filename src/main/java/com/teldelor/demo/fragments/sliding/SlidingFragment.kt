/*
 * Hosts a tab pager whose page list lives in a fragment-scoped view model: the subclass's
 * slidingItems is asked only while that model has no list, and every change of the list builds a
 * new adapter and reattaches the tabs. The model also keeps the selected index, which the pager
 * restores without animation and updates on every page change.
 */
package com.teldelor.demo.fragments.sliding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.teldelor.demo.databinding.FragmentSlidingBinding

/**
 * The host of a tabbed screen: full-width tabs over a pager, one page per [SlidingItem], opening at
 * the argument "initial page". A screen (favourites, schedule) gives its pages in [slidingItems].
 */
open class SlidingFragment : Fragment() {

    /**
     * Protected so subclasses can reach the shared page list and selection.
     */
    protected val viewModel by viewModels<SlidingViewModel> { SlidingViewModel.ViewModelFactory(this) }
    private lateinit var binding: FragmentSlidingBinding

    /**
     * The base gives no pages, which leaves an empty pager.
     */
    open fun slidingItems(): List<SlidingItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSlidingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only when the model has no list yet, so after a rotation the kept list is reused instead
        // of rebuilt; writes go through the backing _slidingItems.
        if (viewModel.slidingItems.value == null) viewModel._slidingItems.value = slidingItems()
        viewModel.slidingItems.observe(viewLifecycleOwner) { items ->
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = items.size
                override fun createFragment(position: Int): Fragment = items[position].run {
                    // fragmentInstantiate wins when set; otherwise fragmentClass must be set and
                    // have a no-argument constructor, and the item's bundle becomes the new page's
                    // arguments.
                    fragmentInstantiate?.invoke() ?: (fragmentClass!!.getDeclaredConstructor().newInstance() as Fragment).also { it.arguments = bundle }
                }
            }
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = viewModel.title(requireContext(), position)
            }.attach()
            // Without animation, so the pager lands on the kept page instead of scrolling through
            // the pages in between.
            binding.viewPager.setCurrentItem(viewModel.selectedPageIndex.value, false)
            binding.viewPager.registerOnPageChangeCallback(pageChange)
        }
    }

    /**
     * Each selected page is stored in the view model, so a recreated view reopens on it.
     */
    private val pageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = viewModel.setSelectPage(position)
    }

    companion object {
        const val INITIAL_PAGE = "initial page"
    }
}
