/*
 * Shows one sponsor banner for a given list type and records view and click analytics for it. Each
 * time the view resumes, and whenever rotateBannerImage is called, getBannerImage asks the shared
 * banner manager for a sponsor, picks its tablet or portrait image and preloads it with Glide. The
 * listener then passes the drawable to showBannerImage, which resizes the container, shows the
 * image and tells the parent fragment. The view model's bannerSponsorId is shared between these
 * steps: it decides whether a resume asks the manager to rotate, and whether a View event is
 * logged.
 */
package com.teldelor.demo.filterable

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentBannerBinding
import com.teldelor.demo.models.config.SponsorsLinkDisableConfig
import com.teldelor.demo.tools.analytics.models.AnalyticAction
import com.teldelor.demo.tools.analytics.models.AnalyticSponsorPlace
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import com.teldelor.demo.tools.extension.extendedLog
import com.teldelor.demo.tools.utils.BannerManager
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.openInBrowser
import com.teldelor.libraries.utils.extension.weak
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerFragment : Fragment(), BannerRotateInterface {
    interface OnBannerPresentInterface {
        fun onBannerImagePresented()
    }

    private lateinit var binding: FragmentBannerBinding
    /**
     * Set only in showBannerImage, so it holds the sponsor whose image is on screen; it stays null
     * until the first image is shown.
     */
    private var sponsorInfo: BannerManager.SponsorImageContainer? = null
    private val viewModel: BannerViewModel by viewModels()
    private val manager = AppDelegate.instance.bannerManager
    /**
     * Read once from the arguments, using the typed getParcelable on API 33 and later and a cast
     * below that; a missing bundle, missing key or wrong type falls back to Visitors.
     */
    private val bannerListType by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(KEY_LIST_TYPE, SponsorshipPojo.ListType::class.java)
            } else {
                it.getParcelable<Parcelable>(KEY_LIST_TYPE) as? SponsorshipPojo.ListType
            }
        } ?: SponsorshipPojo.ListType.Visitors
    }
    private val isTablet by lazy { resources.getBoolean(R.bool.isTablet) }
    private val isPortrait by lazy { resources.getBoolean(R.bool.isPortrait) }
    /**
     * Looked up again on every access, so a click follows the current config; a null config or
     * null sponsors section leaves every link enabled.
     */
    private val linkDisableConfig: SponsorsLinkDisableConfig?
        get() = AppDelegate.instance.config?.sponsorsConfig?.linkDisableConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root is not attached here, because the fragment manager adds the returned
        // view to the container itself.
        return FragmentBannerBinding.inflate(inflater, container, false).also {
            binding = it
            it.lifecycleOwner = this
        }.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearSponsor()
    }

    override fun onStop() {
        super.onStop()
        viewModel.restoreSponsor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the container's outline clip the image, so the banner takes the container's
        // background shape.
        binding.imageContainer.clipToOutline = true
        // Stays hidden until showBannerImage has a drawable to show, so an empty frame is never
        // visible.
        binding.bannerWrapView.isVisible = false
        binding.bannerImage.setOnSingleClickListener {
            // Taps before any banner has been shown do nothing, and so do taps on a sponsor with a
            // null or empty link.
            val info = sponsorInfo ?: return@setOnSingleClickListener
            info.link
                ?.takeIf(String::isNotEmpty)
                ?.let {
                    // Each list type has its own disable flag in the config; when that flag is
                    // true, the return skips both opening the browser and the click analytics.
                    when (bannerListType) {
                        SponsorshipPojo.ListType.Exhibitors -> {
                            if (linkDisableConfig?.isOnExhibitorDisable == true) return@setOnSingleClickListener
                        }
                        SponsorshipPojo.ListType.Products -> {
                            if (linkDisableConfig?.isOnProductsDisable == true) return@setOnSingleClickListener
                        }
                        SponsorshipPojo.ListType.Speakers -> {
                            if (linkDisableConfig?.isOnSpeakersDisable == true) return@setOnSingleClickListener
                        }
                        SponsorshipPojo.ListType.Visitors -> {
                            if (linkDisableConfig?.isOnVisitorsDisable == true) return@setOnSingleClickListener
                        }
                        SponsorshipPojo.ListType.Sessions -> {
                            if (linkDisableConfig?.isOnSessionsDisable == true) return@setOnSingleClickListener
                        }
                    }
                    // When the fragment is detached, context is null, so no browser opens but the
                    // click below is still recorded.
                    context?.run {
                        Uri.parse(it)
                            .openInBrowser(this, false)
                            ?.extendedLog(TAG, "link: $it")
                    }
                    AppDelegate.instance.analyticManager.saveSponsorAnalytics(
                        AnalyticAction.Click,
                        info.sponsor,
                        when (bannerListType) {
                            SponsorshipPojo.ListType.Exhibitors -> AnalyticSponsorPlace.Exhibitor
                            SponsorshipPojo.ListType.Products -> AnalyticSponsorPlace.Products
                            SponsorshipPojo.ListType.Speakers -> AnalyticSponsorPlace.Speakers
                            SponsorshipPojo.ListType.Visitors -> AnalyticSponsorPlace.Visitors
                            SponsorshipPojo.ListType.Sessions -> AnalyticSponsorPlace.Sessions
                        }
                    )
                }
        }
        observeBannerUpdates()
    }

    override fun rotateBannerImage() {
        // Landscape phones are treated like tablets here, so they also prefer the wide image;
        // passing true makes the manager rotate to the next sponsor.
        getBannerImage(isTablet || !isPortrait, true)
    }

    private fun observeBannerUpdates() {
        lifecycleScope.launch {
            // Runs again on every resume. While no sponsor has been recorded yet, the manager is
            // asked to rotate; after that it uses getNext.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getBannerImage(isTablet || !isPortrait, viewModel.bannerSponsorId == null)
            }
        }
    }

    private fun getBannerImage(isTablet: Boolean, next: Boolean) {
        // A weak reference lets the Glide listener, which may outlive the view, reach the fragment
        // without holding on to it.
        val weakSelf by weak(this@BannerFragment)
        // One load each call, once the view is resumed: a repeating block here would add a
        // coroutine on every resume and rotation.
        viewLifecycleOwner.lifecycleScope.launch {
            // withResumed waits until the view lifecycle is resumed and then runs the block once;
            // the block itself cannot suspend, so all async work goes through Glide and new
            // launches.
            viewLifecycleOwner.withResumed {
                val nextInfo = if (next) {
                    manager.getNextAndRotate(bannerListType)
                } else {
                    manager.getNext(bannerListType)
                } ?: return@withResumed
                val weakInfo by weak(nextInfo)
                val imagePortrait = nextInfo.images.find { it.imageType == SponsorshipPojo.ImageType.Portrait }
                val imageTablet = nextInfo.images.find { it.imageType == SponsorshipPojo.ImageType.Tablet }
                // The tablet layout prefers the Tablet image and falls back to Portrait; the phone
                // layout uses only Portrait. Example: a tablet sponsor with only a Portrait image
                // shows that image, and hasTabletImage later is false, giving the 100:30 ratio. A
                // sponsor with neither image, or with a null link, is skipped.
                val image = (if (isTablet) {
                    imageTablet
                } else {
                    imagePortrait
                } ?: imagePortrait ?: return@withResumed).imageLink ?: return@withResumed

                // preload fetches the image into Glide's cache without a view target; the drawable
                // reaches the fragment only through this listener.
                Glide.with(requireContext())
                    .load(image)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            weakInfo?.imageReady = false
                            // retry with the non-tablet image after a short delay
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(1000L)
                                val self = weakSelf ?: return@launch
                                // Checks that the fragment still has a view before calling
                                // getBannerImage, because that call reads viewLifecycleOwner.
                                if (self.view != null && self.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                    self.getBannerImage(false, next)
                                }
                            }
                            // Returning true tells Glide that the listener has handled the
                            // failure.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // If the sponsor container has already been collected, the drawable is
                            // dropped.
                            val i = weakInfo ?: return true
                            i.imageReady = true
                            // The load can finish after the view is destroyed; this check stops
                            // showBannerImage from touching a binding that no longer exists.
                            val fragment = weakSelf?.takeIf {
                                it.view != null && it.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                            } ?: return true
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.showBannerImage(i, resource, isTablet, imageTablet != null)
                            }
                            return true
                        }

                    })
                    .preload()
            }
        }
    }

    /**
     * Shows the loaded drawable once the view is resumed, sets the container's aspect ratio, and
     * logs a View event when the sponsor differs from the one last recorded in the view model.
     */
    private fun showBannerImage(
        info: BannerManager.SponsorImageContainer,
        drawable: Drawable,
        isTablet: Boolean,
        hasTabletImage: Boolean
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.withResumed {
                (binding.imageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The wide 100:50 ratio is used only for the tablet layout when a Tablet image
                    // exists; otherwise 100:30 is used, including for the Portrait fallback.
                    dimensionRatio = getString(if (isTablet && hasTabletImage) R.string.banner_w100_h50 else R.string.banner_w100_h30)
                }.let { layoutParams ->
                    binding.imageContainer.layoutParams = layoutParams
                }
                sponsorInfo = info
                binding.bannerImage.setImageDrawable(drawable)
                binding.bannerImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.bannerWrapView.isVisible = true
                // A View event is logged only when the shown sponsor differs from the stored id,
                // so repeated resumes on the same sponsor log it only once.
                if (viewModel.bannerSponsorId == null || viewModel.bannerSponsorId != info.sponsor) {
                    AppDelegate.instance.analyticManager.saveSponsorAnalytics(
                        AnalyticAction.View,
                        info.sponsor,
                        when (bannerListType) {
                            SponsorshipPojo.ListType.Exhibitors -> AnalyticSponsorPlace.Exhibitor
                            SponsorshipPojo.ListType.Products -> AnalyticSponsorPlace.Products
                            SponsorshipPojo.ListType.Speakers -> AnalyticSponsorPlace.Speakers
                            SponsorshipPojo.ListType.Visitors -> AnalyticSponsorPlace.Visitors
                            SponsorshipPojo.ListType.Sessions -> AnalyticSponsorPlace.Sessions
                        }
                    )
                    // Storing the id here also makes later resumes call getNext instead of
                    // rotating.
                    viewModel.bannerSponsorId = info.sponsor
                }
                (parentFragment as? OnBannerPresentInterface)?.onBannerImagePresented()
            }
        }
    }

    companion object {
        private const val TAG = "BannerFragment"
        const val KEY_LIST_TYPE = "$TAG.list.type"

        /**
         * Builds the fragment with its list type in the arguments, where bannerListType reads it
         * back as a Parcelable.
         */
        fun instantiate(listType: SponsorshipPojo.ListType): BannerFragment {
            return BannerFragment().also {
                it.arguments = bundleOf(KEY_LIST_TYPE to listType)
            }
        }
    }
}
