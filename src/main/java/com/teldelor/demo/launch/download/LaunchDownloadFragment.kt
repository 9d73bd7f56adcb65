/*
 * Starts one event sync when the view appears and mirrors the sync's shared state: a spinner while
 * loading, a failure text that turns the whole screen into a retry button, and on success the main
 * screen replaces the launch activity.
 */
package com.teldelor.demo.launch.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.teldelor.demo.R
import com.teldelor.demo.databinding.FragmentLaunchDownloadBinding
import com.teldelor.demo.synchronization.SynchroManagerEvent
import com.teldelor.libraries.utils.networking.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** After the login: downloads the event's data into the database, then opens the main screen. */
class LaunchDownloadFragment : Fragment() {

    companion object {
        /** The main screen, opened by name. */
        const val MAIN_ACTIVITY = "com.teldelor.demo.main.MainActivity"
    }

    private lateinit var binding: FragmentLaunchDownloadBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLaunchDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, so returning to this screen starts another run.
        SynchroManagerEvent.startNowOneTime()
        SynchroManagerEvent.state.onEach { status ->
            binding.progressDownload.isVisible = status == Resource.Status.Loading
            binding.textDownload.setText(if (status is Resource.Status.Error) R.string.launch_download_failed else R.string.launch_download)
            // Outside errors the listener is removed, so a tap while loading starts no second run.
            binding.root.setOnClickListener(if (status is Resource.Status.Error) View.OnClickListener { SynchroManagerEvent.startNowOneTime() } else null)
            if (status == Resource.Status.Success) {
                startActivity(Intent().setClassName(requireContext(), MAIN_ACTIVITY))
                // Finishing the launch activity keeps Back on the main screen from returning to
                // the launch flow.
                requireActivity().finish()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
