/*
 * Shows an external login page in a WebView and turns its final redirect into an in-app login. The
 * view model is built from the fragment arguments and supplies the front URI, start URL, register
 * URL and last visited URL. The WebView is created in onViewCreated, and its client sends each
 * navigation through checkUrl. A loginAppDone redirect on the front host is parsed by
 * handleLoginDone, which reports success to the hosting context. The last finished URL is kept in
 * the view model so it can be reloaded, and onDestroyView dismantles the WebView before the view
 * is released.
 */
package com.teldelor.demo.launch.login.external

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentLoginExternalBinding
import com.teldelor.demo.launch.LaunchColorizeListener
import com.teldelor.demo.launch.login.LoginFragmentInterface
import com.teldelor.demo.tools.ColorManager
import com.teldelor.demo.tools.analytics.models.TimingAnalyticDestination
import com.teldelor.demo.tools.analytics.socket.interfaces.AnalyticsTimingInfoInterface
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.testing.EspressoIdlingResource
import com.teldelor.demo.ui.views.LollipopFixedWebView
import com.teldelor.libraries.utils.extension.bundleOf
import com.teldelor.libraries.utils.extension.bundleTo
import com.teldelor.libraries.utils.extension.getQueryParameterSafe

class ExternalLoginFragment : Fragment(), LoginFragmentInterface, AnalyticsTimingInfoInterface {

    companion object {
        private val TAG = ExternalLoginFragment::class.java.simpleName

        /**
         * Both keys start with the class simple name, for example
         * "ExternalLoginFragment.external.url", so they do not collide with other entries in a
         * shared bundle.
         */
        internal val ArgExternalUrl = "$TAG.external.url"
        internal val ArgWebUrl = "$TAG.web.url"

        /**
         * Produces the same arguments as bundle, and webUrl may be null.
         */
        fun newInstance(
            loginUrl: String,
            webUrl: String?
        ) = ExternalLoginFragment().apply {
            arguments = bundle(loginUrl, webUrl)
        }

        fun bundle(
            loginUrl: String,
            webUrl: String?
        ) = bundleOf(
            ArgExternalUrl bundleTo loginUrl,
            ArgWebUrl bundleTo webUrl
        )
    }

    private lateinit var binding: FragmentLoginExternalBinding
    override val timingAnalyticName = TimingAnalyticDestination.LoginExternal
    /**
     * The Factory receives the raw arguments bundle, so the view model reads the keys above.
     */
    private val viewModel: ExternalLoginViewModel by viewModels { ExternalLoginViewModel.Factory(arguments) }
    /**
     * Non-null only between onViewCreated and onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var webView: WebView? = null

    /**
     * Has no overrides and is swapped in during teardown, so the custom client's callbacks, which
     * touch binding and viewModel, stop running.
     */
    private class BlankWebViewClient : WebViewClient()

    private fun checkUrl(uri: Uri): Boolean{

        if(uri.host != viewModel.frontUri?.host) {
            return false
        }

        if (uri.scheme == viewModel.frontUri?.scheme) {
            // Any other path on the front host and scheme returns false and loads as a normal
            // page.
            return when (uri.path) { // Catch action by path
                "/index/loginAppDone" -> handleLoginDone(uri)
                else -> false
            }
        }

        // Auth redirection
        // Load initial URL; the WebView itself cannot open the auth scheme.
        if (uri.scheme == "auth"){
            (viewModel.startUrl)?.let { url -> webView?.loadUrl(url) }
            // The auth-scheme URI is consumed and the flow restarts at startUrl. If startUrl is
            // null, nothing loads, but true is still returned.
            return true
        }

        return false
    }

    /**
     * Needs both user_id and access_token. If either is missing, it returns false and the WebView
     * loads the URL as an ordinary page.
     */
    private fun handleLoginDone(uri: Uri): Boolean{
        val userId = uri.getQueryParameterSafe("user_id")
            ?: return false
        val token = uri.getQueryParameterSafe("access_token")
            ?: return false
        // The flag is false when the parameter is absent, "false" or "0", and true for any other
        // value.
        val isInactive = uri.getBooleanQueryParameter("account_inactive", false)
        val isRegSuccess = uri.getBooleanQueryParameter("reg_success", false)

        // An inactive account reports neither analytics nor login. It returns true even when
        // registerUrlString is null, which leaves the current page in place.
        if (isInactive){
            // Redirect to sign-up link
            viewModel.registerUrlString?.let {
                webView?.loadUrl(it)
            }
            return true
        }

        // Analytics are sent only when user_id parses as a Long. A value such as "abc" skips
        // analytics, but the login is still reported.
        userId.toLongOrNull()?.let { idLong ->
            AppDelegate.instance.analyticManager.sendActionAnalytic(
                AnalyticActionSocket.LoginAction(idLong, ObjectType.Person)
            )
        }

        (context as? ExternalLoginViewModelInterface)?.loginSuccess(
            "{" +
                    "'id'='$userId'," +
                    "'token'='$token'," +
                    "'inactive'=false," +
                    "'register_success'=$isRegSuccess" +
                    "}"
        )
        return true
    }

    /**
     * A page whose certificate fails is never loaded: the load is cancelled at once and the dialog
     * only says why. Without an attached context no dialog is shown. A null or unrecognised
     * primary error falls back to the generic message.
     */
    private fun showSslErrorDialog(handler: SslErrorHandler?, error: SslError?) {
        // Cancel any network activity
        handler?.cancel()
        context?.let{ ctx ->
            val primaryError = when (error?.primaryError) {
                SslError.SSL_UNTRUSTED -> R.string.ssl_dialog_error_untrusted
                SslError.SSL_EXPIRED -> R.string.ssl_dialog_error_expired
                SslError.SSL_IDMISMATCH -> R.string.ssl_dialog_error_id_mismatch
                SslError.SSL_NOTYETVALID -> R.string.ssl_dialog_error_not_yet_valid
                else -> R.string.ssl_dialog_error_unknown
            }
            AlertDialog.Builder(ctx)
                .setTitle(R.string.ssl_dialog_wrong_certificate)
                .setMessage(getString(primaryError))
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // From Android R onward, the window draws edge to edge and the keyboard is shown. Older
        // versions use adjust-resize so the keyboard shrinks the layout.
        activity?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.insetsController?.show(WindowInsets.Type.ime())
            } else {
                @Suppress("DEPRECATION")
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        (activity as? LaunchColorizeListener)?.colorize(
            listOf(
                ColorManager.color1,
                ColorManager.color3
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so it must not be touched before this point.
        binding = FragmentLoginExternalBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The client is swapped before the blank page loads, so the old onPageFinished does not
     * decrement the idling resource or overwrite lastUrl with the blank page. The view is removed
     * from the container before destroy is called.
     */
    override fun onDestroyView() {
        webView?.let{ wv ->
            wv.webViewClient = BlankWebViewClient()
            wv.webChromeClient = null
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            wv.clearHistory()
            binding.container.removeView(webView)
            wv.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation.
        AppDelegate.instance.analyticManager.sendTimingAnalytic(timingAnalyticName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView history goes into the fragment state and is restored in onViewCreated.
        webView?.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressBarExtLogin.visibility = View.VISIBLE
        webView = LollipopFixedWebView(view.context).apply {

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Index 0 places the WebView beneath the container's other children, such as the
            // progress bar, in drawing order.
            binding.container.addView(this, 0 )

            settings.apply {
                domStorageEnabled = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    isAlgorithmicDarkeningAllowed = true
                }

                javaScriptEnabled = true
                // Blocks http sub-resources on https pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                useWideViewPort = true
                userAgentString = AppDelegate.userAgent
                javaScriptCanOpenWindowsAutomatically = true
            }

            webViewClient = object : WebViewClient() {
                // Fires for every finished page, including redirects. lastUrl therefore follows
                // the latest page, ready for reload after view recreation.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBarExtLogin.visibility = View.GONE
                    EspressoIdlingResource.decrement()
                    viewModel.lastUrl = url
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Each started page increments and each finished page decrements, which keeps
                    // the Espresso idling count balanced.
                    EspressoIdlingResource.increment()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    showSslErrorDialog(handler, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request or URL falls through to false, and the WebView loads it.
                    request?.url?.let{ url -> return checkUrl(url) }
                    return false
                }
            }
        }
        webView?.apply {
            // This is a static switch, so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(false)
            CookieManager.getInstance().run {
                setAcceptCookie(true)                   // enable cookie globally
                setAcceptThirdPartyCookies(webView, true) // enable third-party cookies for this web view
                acceptCookie()
                setAcceptThirdPartyCookies(webView, true)
            }
        }

        // Init web view webViewState
        if (savedInstanceState == null || webView?.restoreState(savedInstanceState) == null) {
            // Saved WebView state takes priority. Without it (none saved, or saved while the view
            // was gone) the view model's lastUrl is reloaded, and if it is null nothing is loaded.
            viewModel.lastUrl?.let { url -> webView?.loadUrl(url) }
        }

        // Tints the loading spinner with the app color.
        binding.progressBarExtLogin.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            ColorManager.color4,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
