/*
 * Starts loading a floor plan page into the view's web view and watches it for a timeout. loadPlan
 * validates the URL and puts the view into Loading. It then loads the page with a cache mode
 * chosen from network availability. Finally it schedules a main-thread check that reports a
 * timeout if the page has not moved past Initializing.
 */
package garvofen;

import fplanutil.GarvoFenUtils;

import models.FplanOptions;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lannelio.fplan.views.GarvoFen;

import java.io.File;

public class FloorPlanWebView extends GarvoFen {
    public FloorPlanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadPlan(String urlStr, FplanOptions options) {
        if (options == null) {
            options = new FplanOptions();
        }

        if (!mayLoadPlan(options)) {
            return;
        }

        // An invalid URL still records the options as the view's settings before the error is
        // reported.
        if (urlStr == null || urlStr.isEmpty() || !GarvoFenUtils.isValidUrl(urlStr)) {
            settings = options;
            reportError(-12, "ERROR_BAD_URL");
        } else {
            setState(ViewState.Loading);

            WebView webView = createWebView(options);
            // an offline plan reads its data files from the folder of its page
            if (urlStr.startsWith("file:")) zipDirectoryPath = new File(Uri.parse(urlStr).getPath()).getParent();

            loadUrlWithCache(webView, GarvoFenUtils.buildUrl(urlStr, options));

            // After getLoadTimeout milliseconds the state is checked again; Ready, Error or any
            // other later state skips the report.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getState() != ViewState.Loading && getState() != ViewState.Initializing) return;
                reportTimeout();
            }, options.getLoadTimeout());
        }
    }

    /**
     * Without a network connection the web view may answer only from its cache, so a plan opened
     * before can still load offline.
     */
    protected void loadUrlWithCache(WebView webView, String url) {
        boolean cacheEnabled = GarvoFenUtils.isNetworkAvailable(getContext());

        try {
            webView.getSettings().setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY);
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
