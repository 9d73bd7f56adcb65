/*
 * Plays a video bundled as a raw resource as a splash screen, in a Media3 ExoPlayer attached to
 * the layout's player view with its controls kept hidden. A player is built in onStart or
 * onResume, or when the activity-scoped launch model reports the splash shown. It is released in
 * onStop or when the splash is hidden. Before release, the position is stored in the
 * fragment-scoped VideoViewModel so the next player seeks back to it. A countdown model's finish
 * event calls hideSplash. When the video splash type is set, the view's constraints are adjusted
 * once after the first layout.
 */
package com.teldelor.demo.launch.video_splash

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.SplashVideoFragmentBinding
import com.teldelor.demo.launch.LaunchViewModel
import com.teldelor.demo.tools.extension.extendedLog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SplashVideoFragment : Fragment() {

    companion object {
        private const val PLAYBACK_TIME = "play_time"
        private val TAG = SplashVideoFragment::class.java.simpleName
    }

    private lateinit var binding: SplashVideoFragmentBinding
    private val viewModel by activityViewModels<LaunchViewModel>()
    private val countdownViewModel: CountdownViewModel by viewModels()
    private val videoViewModel: VideoViewModel by viewModels()

    private val videoUri: Uri by lazy {
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context?.packageName}/${R.raw.video_splash}")
    }
    /**
     * These keep their defaults of 1 and a ratio of 1.0 unless enableVideo loads the configured
     * width and height in onViewCreated.
     */
    private var videoWidth = 1
    private var videoHeight = 1
    private var ratio = 1.0f

    private var player: ExoPlayer? = null
    private var currentVideoPosition: Int = 0

    // Splash type 2 is the video splash
    private val enableVideo: Boolean = AppDelegate.getInstance().commonSettings.splashType == 2

    /**
     * Only errors are handled, by logging them. State and size changes are ignored.
     */
    private val playbackStateListener: Player.Listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
        }

        override fun onPlayerError(error: PlaybackException) {
            error.extendedLog(TAG)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
        }
    }

    /**
     * Scoped to the fragment through viewModels(), so it outlives each player instance and a
     * configuration change. It is the source of the seek position for every newly built player.
     */
    class VideoViewModel : ViewModel() {
        var playbackPosition: Long = 0
        var currentItem: Int = 0
        var playWhenReady: Boolean = false
    }

    @SuppressLint("InlinedApi")
    private fun initializePlayer() {
        // The seek is applied before prepare, so loading starts at the stored position. The
        // listener is added before prepare, so preparation errors are logged too.
        player = ExoPlayer.Builder(requireContext())
            .build()
            .also { exoPlayer ->
                binding.videoView.player = exoPlayer
                binding.videoView.setShowNextButton(false)
                binding.videoView.setShowPreviousButton(false)
                val item = MediaItem.fromUri(videoUri)
                exoPlayer.setMediaItem(item)
                exoPlayer.playWhenReady = true
                exoPlayer.seekTo(
                    videoViewModel.currentItem,
                    videoViewModel.playbackPosition
                )
                exoPlayer.addListener(playbackStateListener)
                exoPlayer.prepare()
            }
    }

    /**
     * Position and item index must be read before release. Clearing the field lets the null checks
     * elsewhere rebuild the player. A second call does nothing but reassign null.
     */
    private fun releasePlayer() {
        player?.let { exoPlayer ->
            videoViewModel.playbackPosition = exoPlayer.currentPosition
            videoViewModel.currentItem = exoPlayer.currentMediaItemIndex
            videoViewModel.playWhenReady = true
            exoPlayer.release()
        }
        player = null
    }

    /**
     * ratio is width/height. heightByWidth is the width the video would need at full root height,
     * and widthByHeight is the height it would need at full root width. For example, with ratio
     * 0.5625 and a 1080×2400 root: heightByWidth = 1350, and 1080 > 1350 is false, so width
     * becomes 0. In ConstraintLayout that means the width is taken from the constraints.
     */
    private fun updateVideoSize() {
        val width = binding.root.measuredWidth
        val height = binding.root.measuredHeight
        val heightByWidth = (height * ratio).toInt()
        val widthByHeight = (width / ratio).toInt()
        binding.videoView.let { view ->
            val relation = view.layoutParams as ConstraintLayout.LayoutParams
            if (width == heightByWidth) {
                if (height > widthByHeight) {
                    relation.width = 0
                } else {
                    relation.height = 0
                }
            } else {
                if (width > heightByWidth) {
                    relation.height = 0
                } else {
                    relation.width = 0
                }
            }
            view.layoutParams = relation
            binding.videoView.requestLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashVideoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * onStart has usually built the player already, so the null check keeps this from building a
     * second one.
     */
    override fun onResume() {
        super.onResume()
        if (player == null) {
            initializePlayer()
        }
    }

    //Save the state of the video position that the fragment is currently in
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the Int that onViewCreated restores. The player's resume point comes from
        // videoViewModel, not from this value.
        outState.putInt(PLAYBACK_TIME, currentVideoPosition)
    }

    override fun onStart() {
        super.onStart()
        if (player == null) initializePlayer()
    }

    /**
     * Releasing here frees the player whenever the fragment is not visible, and stores its
     * position for the next onStart.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    //Restore the saved video position and set up the player view
    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            currentVideoPosition = savedInstanceState.getInt(PLAYBACK_TIME)
        }
        binding.videoView.hideController()
        // The controller is hidden again each time it becomes visible, so playback controls never
        // stay on screen.
        binding.videoView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                binding.videoView.hideController()
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view's lifecycle re-enters CREATED. Hiding the
            // splash releases the player, and showing it builds one unless it is there.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.splashHidden
                    .onEach { hidden -> if (hidden) releasePlayer() else if (player == null) initializePlayer() }
                    .launchIn(this)
            }
        }

        countdownViewModel.finish.observe(viewLifecycleOwner) {
            // hideSplash runs only when the emitted value is non-null and its infoOrNull is
            // non-null.
            it?.infoOrNull?.let { viewModel.hideSplash() }
        }

        if (enableVideo) {
            videoWidth = resources.getInteger(R.integer.default_width)
            videoHeight = resources.getInteger(R.integer.default_height)
            ratio = videoWidth.toFloat() / videoHeight

            // The listener removes itself on its first call, so sizing happens exactly once, after
            // measurement has given the root non-zero measured dimensions.
            binding.videoView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.videoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateVideoSize()
                }
            })
        }
    }
}
