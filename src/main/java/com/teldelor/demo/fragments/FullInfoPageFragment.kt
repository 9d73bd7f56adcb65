/*
 * Shows a custom block's HTML in a web view, while a fragment-scoped view model holds the block,
 * the progress flag and the anchor, so they outlive a recreated view. Progress is switched on
 * before the load and off when the page finishes, and only then is the anchor applied.
 */
package com.teldelor.demo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.teldelor.demo.databinding.FragmentFullInfoPageBinding
import com.teldelor.demo.models.menu.CustomBlockMenuDescription
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The full-info page of a custom menu block: its content, a progress flag while it loads, then a scroll to the link anchor. */
class FullInfoPageFragment : Fragment() {

    private val viewModel by viewModels<FullInfoPageViewModel> {
        // The block must be present: requireArguments throws for a fragment made without
        // arguments, and a missing block fails the cast.
        FullInfoPageViewModel.Factory(arguments, requireArguments().getSerializable(ARG_BLOCK) as CustomBlockMenuDescription)
    }
    private lateinit var binding: FragmentFullInfoPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFullInfoPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected on the view's lifecycle scope, so collection stops when the view is destroyed
        // and the binding is not touched after it.
        viewModel.progress.onEach { binding.progress.visibility = if (it) View.VISIBLE else View.GONE }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Needed for the evaluateJavascript call below that sets the hash.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                viewModel.showProgress(false)
                // The anchor is read through infoOrNull, which for a SingleEventInfo gives it only
                // once; e.g. anchor "venue" runs location.hash = '#venue'; and scrolls to that
                // element.
                viewModel.anchorEvent.infoOrNull?.let { view.evaluateJavascript("location.hash = '#$it';", null) }
            }
        }
        // Switched on before the load, so the bar shows until onPageFinished turns it off.
        viewModel.showProgress(true)
        // A null base URL loads the HTML as inline data; null content loads an empty page, which
        // still finishes and hides the progress.
        binding.webView.loadDataWithBaseURL(null, viewModel.info.content.orEmpty(), "text/html", "utf-8", null)
    }

    companion object {
        private const val ARG_BLOCK = "argument custom block"
        /**
         * Public, unlike the block key, so code outside the fragment can read the anchor from the
         * same bundle.
         */
        const val ARG_ANCHOR = "argument link anchor"

        /**
         * A null anchor leaves the page at its top.
         */
        fun newInstance(block: CustomBlockMenuDescription, anchor: String? = null) = FullInfoPageFragment().apply {
            arguments = bundleOf(ARG_BLOCK to block, ARG_ANCHOR to anchor)
        }
    }
}
