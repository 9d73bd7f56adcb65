/*
 * Wires a PagedBaseViewModel to one list screen. The search field feeds model.search, pagingData
 * and topPagingData are submitted to the subclass's adapters, and the count flow switches between
 * the counter, the list and the empty placeholder. Every collection goes through collect, so it is
 * tied to the view and runs only while STARTED. A list/grid switch builds a new adapter and
 * restarts the pagingData collection, and the cached flow replays the loaded pages into it.
 */
package com.teldelor.demo.feature.list.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.filterable.BannerFragment
import com.teldelor.demo.filterable.BannerRotateInterface
import com.teldelor.demo.tools.analytics.socket.interfaces.AnalyticsTimingInfoInterface
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.libraries.utils.interfaces.Imaginable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The screen of a paged list of [T]: a search field, the sponsor banner of [bannerListType], an
 * optional top list, the counter of results, and the list (rows, or a grid when the list/grid
 * button is shown), with a placeholder when the search finds nothing.
 */
abstract class PagedExtendedFragment<T : Any, D, S> : Fragment(), AnalyticsTimingInfoInterface {

    abstract val viewModel: PagedBaseViewModel<T, S>
    /**
     * Resource ids for the placeholder's title, text and image, which show when count is 0.
     */
    abstract val emptyTitle: Int
    abstract val emptyText: Int
    abstract val emptyImg: Int
    abstract val searchQueryHint: CharSequence
    /** The sponsors' list whose banner this screen shows; none when null. */
    abstract val bannerListType: SponsorshipPojo.ListType?
    abstract val topListTitle: CharSequence?
    /** A plurals resource: the count of results. */
    abstract val counterFormat: Int
    /**
     * While this is false, the list keeps the view model's presentType, which is List unless
     * changed.
     */
    open val viewTypeBtnVisibility: Boolean = false

    abstract fun onItemDetail(id: Long, item: AnalyticActionInfoInterface)
    /**
     * Called at the first setup and again on every list/grid switch; each result replaces
     * pagedListAdapter.
     */
    abstract fun createAdapter(): PagedListAdapter
    /**
     * Null keeps the top list hidden.
     */
    open fun createTopListAdapter(): PagedListAdapter? = null
    /**
     * Receives the manager before it is attached, with the span count in use: GRID_SPAN for the
     * grid, 1 for rows.
     */
    open fun configLayoutManager(layoutManager: GridLayoutManager, maxSpanCount: Int) {}

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    protected lateinit var binding: FragmentPagedExtendedBinding
    /**
     * The current list's adapter, or null once the view is destroyed.
     */
    var pagedListAdapter: PagedListAdapter? = null
        private set
    /**
     * The collection feeding the current adapter; it is cancelled when a new adapter takes over.
     */
    private var listJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPagedExtendedBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is made first: subclasses read their arguments while making it.
        val model = viewModel
        // A list opened from a deep link consumes it.
        if (savedInstanceState == null && arguments?.getBoolean(ARG_FROM_DEEPLINK) == true) AppDelegate.instance.deepLink = null
        with(binding) {
            searchView.hint = searchQueryHint
            // The kept query is set before the listener exists, so restoring it after a view
            // recreation does not call search.
            searchView.setText(model.searchQuery.value)
            // Every change to the text invalidates the source and reloads the list from the first
            // page.
            searchView.doAfterTextChanged { model.search(it?.toString().orEmpty()) }
            emptyTitleText.setText(emptyTitle)
            emptyTextText.setText(emptyText)
            emptyImage.setImageResource(emptyImg)
            viewTypeBtn.isVisible = viewTypeBtnVisibility
            viewTypeBtn.setOnClickListener {
                // Any type other than Grid becomes Grid, and Grid becomes List, so TopList is
                // never chosen here.
                model.presentType = if (model.presentType == ListPresentType.Grid) ListPresentType.List else ListPresentType.Grid
                // The cached pagingData replays the loaded pages into the new adapter, so nothing
                // is queried again.
                setupList()
            }
            val banner = bannerListType
            bannerContainer.isVisible = banner != null
            // The banner is added only when none is present, because after a recreation the child
            // fragment manager restores the old one. commitNow makes it findable at once, for
            // example by rotateBannerImage.
            if (banner != null && childFragmentManager.findFragmentById(R.id.bannerContainer) == null) {
                childFragmentManager.beginTransaction().replace(R.id.bannerContainer, BannerFragment.instantiate(banner)).commitNow()
            }
            // Stays hidden until the top adapter holds rows.
            topListGroup.isVisible = false
            createTopListAdapter()?.let { adapter ->
                topListTitleText.text = topListTitle
                // A blank title hides only the label, not the list.
                topListTitleText.isVisible = !topListTitle.isNullOrBlank()
                topList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                topList.adapter = adapter
                // Checked on every load state change, so the group appears once rows arrive and
                // hides if a reload empties it.
                adapter.addLoadStateListener { topListGroup.isVisible = adapter.itemCount > 0 }
                // Collected once per view; unlike the main list, it is never restarted.
                collect { model.topPagingData.collect(adapter::submitData) }
            }
        }
        setupList()
        collect {
            // Before the first count, null hides the counter but leaves the list shown. A count of
            // 0 swaps the list for the placeholder, and a count of 3 shows the list with the
            // plural for 3.
            model.count.collect { count ->
                binding.counter.isVisible = count != null
                // count is passed twice: once to pick the plural form and once as the format
                // argument.
                if (count != null) binding.counter.text = resources.getQuantityString(counterFormat, count, count)
                binding.emptyContainer.isVisible = count == 0
                binding.list.isVisible = count != 0
            }
        }
    }

    /** Makes the list's adapter for the current list/grid type and feeds it the rows. */
    private fun setupList() {
        // The grid uses GRID_SPAN (2) columns, and rows use a one-column GridLayoutManager, so
        // both types share one manager class.
        val span = if (viewModel.presentType == ListPresentType.Grid) GRID_SPAN else 1
        val adapter = createAdapter()
        pagedListAdapter = adapter
        binding.list.layoutManager = GridLayoutManager(requireContext(), span).also { configLayoutManager(it, span) }
        binding.list.adapter = adapter
        // Stops the old adapter's feed; the new adapter gets its own collection on the next line.
        listJob?.cancel()
        // Each generation is presented to its end: one cut off while its refresh is diffed (as by
        // collectLatest) leaves the adapter with the new rows but the list never told of them.
        listJob = collect { viewModel.pagingData.collect(adapter::submitData) }
    }

    /**
     * Launched in the view's lifecycle scope, so it ends with the view. repeatOnLifecycle cancels
     * block below STARTED and reruns it from the start on return, resubmitting the flow's latest
     * data.
     */
    private fun collect(block: suspend () -> Unit): Job = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first one.
        AppDelegate.instance.analyticManager.sendTimingAnalytic(timingAnalyticName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter of the destroyed views. The job already ended with the view's
        // lifecycle scope, so it is only forgotten here.
        pagedListAdapter = null
        listJob = null
    }

    /**
     * A missing bucket or suffix is dropped, leaving the other part alone as the address.
     */
    fun glideRequest(image: Imaginable): RequestBuilder<*> = Glide.with(this).load(image.imageBucket.orEmpty() + image.photoSuffix.orEmpty())

    /**
     * Passes straight to the view model, which ignores items it cannot map to a favourite type.
     */
    fun changeFavourite(item: T) = viewModel.changeFavourite(item)

    /** The sponsor banner shows its next sponsor. */
    fun rotateBannerImage() {
        (childFragmentManager.findFragmentById(R.id.bannerContainer) as? BannerRotateInterface)?.rotateBannerImage()
    }

    /** The analytic action of opening [info] from this list. */
    fun getAnalyticViewAction(info: AnalyticActionInfo): AnalyticActionSocket.ViewAction? =
        AnalyticActionSocket.ViewAction(info.type, info.id, listOf(timingAnalyticName.toString()))

    companion object {
        // Only on a fresh start, with no saved state, does this flag clear the app's pending deep
        // link, so a recreation does not clear a link set since.
        const val ARG_FROM_DEEPLINK = "PagedExtendedFragment.from.deeplink"
        private const val GRID_SPAN = 2
    }
}
